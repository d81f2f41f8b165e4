/*
 * Adapts search results of the news-info kind to a RecyclerView. Each item is shown with one of
 * six row layouts, keyed by an integer item type. The adapter base class reads that type from each
 * item and inflates the matching layout. convert() then fills the shared title and bottom bar for
 * every row, and fills the image views only for the types whose layouts hold them.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.SearchInfoBean;
import net.lanlemex.news.ui.widget.SubInfoBottomImageView;
import net.lanlemex.news.ui.widget.SubInfoItemBottomView;
import net.lanlemex.news.util.GlideUtil;

/**
 * 搜索的资讯界面数据适配器
 *
 */
public class SearchResultInfoAdapter extends BaseMultiItemQuickAdapter<SearchInfoBean, BaseViewHolder> {

    /**
     * Rebuilt on every convert() call, so it only ever holds the image URLs for the row currently
     * being bound.
     */
    List<String> thumbList;

    public SearchResultInfoAdapter(Context context, List<SearchInfoBean> data) {
        super(data);
        // The first argument is the value the item's type must equal; for example an item of type
        // 3 inflates the three-image layout. Types 1 to 6 must stay in step with the cases in
        // convert().
        addItemType(2, R.layout.item_info_sub_text);
        addItemType(1, R.layout.item_info_sub_right_img);
        addItemType(3, R.layout.item_info_sub_bottom_three_img);
        addItemType(4, R.layout.item_info_sub_bottom_big_img);
        addItemType(5, R.layout.item_info_sub_bottom_video);
        addItemType(6, R.layout.item_info_sub_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchInfoBean item) {
        //TODO  设置标题


        helper.setText(R.id.tv_sub_info_item_title, "测试标题");

        // Each layout registered above must contain a view with this id, because it is looked up
        // before the per-type switch runs.
        SubInfoItemBottomView subInfoItemBottomView = helper.getView(R.id.sub_info_item_bottom_view);
        subInfoItemBottomView.setData("from", "11111", "2016年11月11日", false, false);
        thumbList = new ArrayList<>();
        switch (helper.getItemViewType()) {
            case 2:
                break;
            case 1:
            // Types 1, 4 and 5 share one branch, so their layouts must all use the same image view
            // id; only the first URL in the list is loaded.
            case 4:
            case 5:
                thumbList.clear();
                thumbList.add("http://p3.so.qhmsg.com/bdr/_240_/t0181c8e7ce7e467a78.jpg");
                ImageView imageView = helper.getView(R.id.iv_sub_info_item);
                if (thumbList == null || thumbList.size() <= 0) {
                    KLog.e("thumbList not have image");
                } else {
                    GlideUtil.load(mContext, thumbList.get(0), imageView);
                }
                break;
            case 6:
                break;
            case 3:
                thumbList.clear();
                thumbList.add("http://p3.so.qhmsg.com/bdr/_240_/t0181c8e7ce7e467a78.jpg");
                thumbList.add("http://p3.so.qhmsg.com/bdr/_240_/t0181c8e7ce7e467a78.jpg");
                thumbList.add("http://p3.so.qhmsg.com/bdr/_240_/t0181c8e7ce7e467a78.jpg");
                // Visibility is set on both paths because row views are recycled. A row hidden by
                // an earlier bind would otherwise stay hidden when it is reused.
                SubInfoBottomImageView bottomImageView = helper.getView(R.id.sub_info_bottom_image_view);
                if (thumbList == null || thumbList.size() < 1) {
                    KLog.e("thumbList not have image");
                    bottomImageView.setVisibility(View.GONE);
                } else {
                    bottomImageView.setVisibility(View.VISIBLE);
                    for (String s : thumbList) {
                        KLog.d(s);
                    }
                    bottomImageView.setImages(thumbList);
                }
                break;
            default:
                break;
        }
    }


}
