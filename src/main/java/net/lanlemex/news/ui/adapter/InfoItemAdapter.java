/*
 * Renders news list items with BaseMultiItemQuickAdapter, which picks one of six layouts
 * registered in the constructor from the type each item reports. Every item gets its title and a
 * shared bottom bar with source, comment count, relative time and a flag. The view type then
 * decides which images are loaded from the thumbnails parsed out of thumb2.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.InfoContentListResponseBean;
import net.lanlemex.news.ui.widget.SubInfoBottomImageView;
import net.lanlemex.news.ui.widget.SubInfoItemBottomView;
import net.lanlemex.news.util.CustomizeBlankjTimeUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.StringUtil;

public class InfoItemAdapter extends BaseMultiItemQuickAdapter<InfoContentListResponseBean.ItemsBean, BaseViewHolder> {

    /**
     * This field is shared across convert calls and is overwritten on every image-bearing bind, so
     * it only holds meaningful data within the current call.
     */
    List<String> thumbList;

    public InfoItemAdapter(Context context, List data) {
        super(data);

        // Each number here must match the type an item reports, or the library has no layout for
        // it.
        addItemType(2, R.layout.item_info_sub_text);
        addItemType(1, R.layout.item_info_sub_right_img);
        addItemType(3, R.layout.item_info_sub_bottom_three_img);
        addItemType(4, R.layout.item_info_sub_bottom_big_img);
        addItemType(5, R.layout.item_info_sub_bottom_video);
        addItemType(6, R.layout.item_info_sub_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoContentListResponseBean.ItemsBean item) {
        helper.setText(R.id.tv_sub_info_item_title, item.getTitle());
        SubInfoItemBottomView subInfoItemBottomView = helper.getView(R.id.sub_info_item_bottom_view);
        // updatetime is parsed with Long.parseLong, so a non-numeric value throws. The flag is
        // true for any posids other than "0", and a null posids throws NullPointerException.
        subInfoItemBottomView.setData(item.getCopyfrom(), item.getComments(), CustomizeBlankjTimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(item.getUpdatetime())), !item.getPosids().equals("0"), false);

        switch (helper.getItemViewType()) {
            case 1://右边图
            case 4://大图
            case 5://视频
                // Right-image, big-image and video layouts share one image view id, and only the
                // first parsed thumbnail is loaded into it.
                thumbList = StringUtil.getThumbList(item.getThumb2());
                ImageView imageView = helper.getView(R.id.iv_sub_info_item);
                if (thumbList != null && thumbList.size() > 0) {
                    GlideUtil.load(mContext, thumbList.get(0), imageView);
                } else {
                    KLog.e("thumbList not have image");
                }
                break;
            case 3://底部三图
                KLog.d("thumb2: " + item.getThumb2());
                thumbList = StringUtil.getThumbList(item.getThumb2());
                SubInfoBottomImageView bottomImageView = helper.getView(R.id.sub_info_bottom_image_view);
                // Visibility is set in both branches because holders are recycled: a row that
                // showed images before must be hidden again when the new item has none.
                if (thumbList != null && thumbList.size() >= 1) {
                    bottomImageView.setVisibility(View.VISIBLE);
                    for (String s : thumbList) {
                        KLog.d(s);
                    }
                    bottomImageView.setImages(thumbList);
                } else {
                    KLog.e("thumbList not have image");
                    bottomImageView.setVisibility(View.GONE);
                }
                break;
            // The topic layout gets only the title and bottom bar set above.
            case 6://专题
                break;
        }


    }
}
