/*
 * Binds the items of a release (video or article) list response to a RecyclerView. Every item uses
 * type 0, whose row layout shows only the item's title.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.UniversalReleaseResponseBean;

/**
 * 视频/文章发布列表数据适配器
 *
 */
public class UniversalReleaseItemAdapter extends BaseMultiItemQuickAdapter<UniversalReleaseResponseBean.ItemsBean,BaseViewHolder>{

    public UniversalReleaseItemAdapter(Context context, List data){
        super(data);
        addItemType(0, R.layout.item_vod_sub_video);

    }

    @Override
    protected void convert(BaseViewHolder helper, UniversalReleaseResponseBean.ItemsBean item) {
        // Only type 0 is handled, matching the single layout registered in the constructor.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_vod_item_title,item.getTitle());

                break;
        }
    }
}
