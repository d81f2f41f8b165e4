/*
 * Binds the user's own published items to a RecyclerView, using the same six type-to-layout
 * mapping as the search-info adapter. convert() fills the title and the bottom bar from each
 * item's data; the per-type switch adds nothing beyond that.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.UserOptionBaseItemBean;
import net.lanlemex.news.ui.widget.SubInfoItemBottomView;

/**
 * 我的发布列表适配器
 *
 */
public class UserOptionInfoItemAdapter extends BaseMultiItemQuickAdapter<UserOptionBaseItemBean, BaseViewHolder> {

    public UserOptionInfoItemAdapter(Context context, List data) {
        super(data);
        // Type numbers match SearchResultInfoAdapter, so the same item type gets the same layout
        // in both lists.
        addItemType(2, R.layout.item_info_sub_text);
        addItemType(1, R.layout.item_info_sub_right_img);
        addItemType(3, R.layout.item_info_sub_bottom_three_img);
        addItemType(4, R.layout.item_info_sub_bottom_big_img);
        addItemType(5, R.layout.item_info_sub_bottom_video);
        addItemType(6, R.layout.item_info_sub_topic);


    }

    @Override
    protected void convert(BaseViewHolder helper, UserOptionBaseItemBean item){
        // Every registered layout must contain this title view and the bottom view below, since
        // both are set before the type switch.
        helper.setText(R.id.tv_sub_info_item_title, item.getTitle());

        SubInfoItemBottomView subInfoItemBottomView = helper.getView(R.id.sub_info_item_bottom_view);
        // The source and add date come from the item, while the comment count is always a fixed
        // text and both flags are false.
        subInfoItemBottomView.setData(item.getCopyfrom(), "评论数暂无字段", item.getAdddate(),  false, false);
        // Each type leaves its images as inflated; only the shared fields set above differ between
        // rows.
        switch (helper.getItemViewType()) {
            case 2:
                break;
            case 1:
            case 4:
            case 5:
                break;
            case 6:
                break;
            case 3:
                break;
        }
    }
}
