/*
 * Binds video discovery items of type 1 to a card with the title, a thumbnail loaded through
 * GlideUtil, and the comment and like counts. It registers the more button as a child click
 * target, reported through the base adapter's item child click listener.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.VODListResponseBean;
import net.lanlemex.news.util.GlideUtil;

/**
 * Description:视频发现item
 *
 */
public class VODItemAdapter extends BaseMultiItemQuickAdapter<VODListResponseBean.ItemsBean, BaseViewHolder> {
    public VODItemAdapter(Context context, List data) {
        super(data);
        addItemType(1, R.layout.item_vod_sub_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, VODListResponseBean.ItemsBean item) {
        // Only view type 1 is handled; rows of any other type get nothing bound.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_vod_item_title, item.getTitle());
                ImageView ivVodItemImage = helper.getView(R.id.iv_vod_item_image);
                GlideUtil.load(mContext, item.getThumb(), ivVodItemImage);
                // Counts are joined to a Chinese suffix, so 12 comments show as "12评论" and 5 likes
                // as "5点赞".
                helper.setText(R.id.tv_vod_item_comment, item.getComments() + "评论");
                helper.setText(R.id.tv_vod_item_thumb_up, item.getGood() + "点赞");
                helper.addOnClickListener(R.id.ll_vod_item_more);
                break;
        }
    }
}
