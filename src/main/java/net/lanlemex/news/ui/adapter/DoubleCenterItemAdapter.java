/*
 * Binds list items of a double-center listing into one of four layouts chosen by the item's view
 * type. Every layout shows a title, a capital view filled from the money value and a bottom view
 * filled from area, industry, view count and the adapter-wide type. The image layouts then load
 * thumbnails parsed from the item's thumb2 string. If the images are missing, they log an error
 * and leave the image views unset.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.DoubleCenterListResponseBean;
import net.lanlemex.news.ui.widget.SubDoubleCenterItemBottomView;
import net.lanlemex.news.ui.widget.SubDoubleCenterItemCapitalView;
import net.lanlemex.news.ui.widget.SubInfoBottomImageView;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.StringUtil;

public class DoubleCenterItemAdapter extends BaseMultiItemQuickAdapter<DoubleCenterListResponseBean.ItemsBean, BaseViewHolder> {

    /**
     * These values must match the view types the items report; a type with no registered layout
     * has no case below and gets only the common fields.
     */
    private final int ITEM_TEXT = 2;
    private final int ITEM_RIGHT_IMG = 1;
    private final int ITEM_BOTTOM_THREE_IMG = 3;
    private final int ITEM_BOTTOM_BIG_IMG = 4;
    /**
     * Overwritten on each image bind and holds only the current item's thumbnails.
     */
    private List<String> thumbList;
    /**
     * Passed unchanged to every row's bottom view, so all rows of one adapter share the same
     * bottom-view mode.
     */
    private int type;

    public DoubleCenterItemAdapter(Context context, List data, int type) {
        super(data);
        this.type = type;
        addItemType(ITEM_TEXT, R.layout.item_double_center_sub_text);
        addItemType(ITEM_RIGHT_IMG, R.layout.item_double_certer_sub_right_img);
        addItemType(ITEM_BOTTOM_THREE_IMG, R.layout.item_double_center_sub_bottom_three_img);
        addItemType(ITEM_BOTTOM_BIG_IMG, R.layout.item_double_center_sub_bottom_big_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoubleCenterListResponseBean.ItemsBean item) {
        // The common fields are set before the switch, so every layout must contain the title,
        // capital and bottom-view ids.
        helper.setText(R.id.tv_sub_double_center_item_title, item.getTitle());

        SubDoubleCenterItemCapitalView capitalView = helper.getView(R.id.sub_double_center_item_capital);
        capitalView.setData(item.getMoney());

        SubDoubleCenterItemBottomView bottomView = helper.getView(R.id.sub_double_center_item_bottom_view);
        bottomView.setData(type, item.getArea(), item.getIndustry(), item.getViews());

        switch (helper.getItemViewType()) {
            // The right-image and big-image cases differ only in layout and both use
            // iv_sub_double_center_item; each shows just the first thumbnail.
            case ITEM_RIGHT_IMG:
                thumbList = StringUtil.getThumbList(item.getThumb2());
                ImageView imageView = helper.getView(R.id.iv_sub_double_center_item);
                if (thumbList != null && thumbList.size() > 0) {
                    // mContext comes from the base adapter; the context constructor argument is
                    // not stored.
                    GlideUtil.load(mContext, thumbList.get(0), imageView);
                } else {
                    KLog.e("thumbList not have image");
                }
                break;
            case ITEM_BOTTOM_BIG_IMG:
                thumbList = StringUtil.getThumbList(item.getThumb2());
                ImageView imageView1 = helper.getView(R.id.iv_sub_double_center_item);
                if (thumbList != null && thumbList.size() > 0) {
                    GlideUtil.load(mContext, thumbList.get(0), imageView1);
                } else {
                    KLog.e("thumbList not have image");
                }
                break;

            case ITEM_BOTTOM_THREE_IMG:
                KLog.d("thumb2: " + item.getThumb2());
                thumbList = StringUtil.getThumbList(item.getThumb2());
                // At least three thumbnails are needed; with two the row keeps whatever images the
                // recycled view last showed.
                if (thumbList != null && thumbList.size() >= 3) {
                    SubInfoBottomImageView bottomImageView = helper.getView(R.id.sub_double_center_bottom_image_view);
                    for (String s : thumbList) {
                        KLog.d(s);
                    }
                    bottomImageView.setImages(thumbList);
                } else {
                    KLog.e("thumbList not have image");
                }

                break;
        }
    }
}
