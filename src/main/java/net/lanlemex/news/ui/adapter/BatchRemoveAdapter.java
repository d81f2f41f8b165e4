/*
 * Renders rows of a batch-removal list that can switch into a selection mode. Each row shows a
 * delete toggle, whose visibility and checked icon come from the item's isShow and isSelect flags.
 * Into a frame it places one article preview, whose layout is picked by the item's showtype
 * string. Two optional listener interfaces receive clicks: one for the toggle area, one for the
 * article content. Both report the row's current adapter position, so the caller keeps the
 * selection state in the items and rebinds. Registered listeners take effect only for rows bound
 * after registration, because convert attaches them only when the listener is non-null at that
 * moment.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.UserOptionBaseItemBean;
import net.lanlemex.news.ui.widget.SubInfoBottomImageView;
import net.lanlemex.news.ui.widget.SubInfoItemBottomView;
import net.lanlemex.news.util.CustomizeBlankjTimeUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.StringUtil;

/**
 * Registers only view type 2, so every item is drawn with the view_batch_remove row layout,
 * whatever its own preview type.
 */
public class BatchRemoveAdapter extends BaseMultiItemQuickAdapter<UserOptionBaseItemBean, BaseViewHolder> {
    private Context context;
    private OnRVItemClickListener mOnRVItemClickListener;
    private OnRVItemLeftClickListener mOnRVLeftItemClickListener;
    /**
     * Shared across binds and overwritten by each convert call; it only carries the thumbnails of
     * the row currently being bound.
     */
    List<String> thumbList;

    public BatchRemoveAdapter(Context context, List data) {
        super(data);
        addItemType(2, R.layout.view_batch_remove);
        this.context = context;
    }

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        mOnRVItemClickListener = onRVItemClickListener;
    }

    public void setOnRVItemLeftClickListener(OnRVItemLeftClickListener onRVItemLeftClickListener) {
        mOnRVLeftItemClickListener = onRVItemLeftClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserOptionBaseItemBean item) {

        // The frame is emptied first because recycled rows still hold the preview added by their
        // previous bind; without this, previews would stack.
        final FrameLayout frameLayout = helper.getView(R.id.fl_content_layout);
        frameLayout.removeAllViews();
        final ImageView iv_delete = helper.getView(R.id.iv_delete);
        final RelativeLayout rllDelete = helper.getView(R.id.rll_delete);
        if (item.isShow()) {
            rllDelete.setVisibility(View.VISIBLE);
        } else {
            rllDelete.setVisibility(View.GONE);
        }
        if (!item.isSelect()) {
            iv_delete.setBackgroundResource(R.mipmap.project_select_no);
        } else {
            iv_delete.setBackgroundResource(R.mipmap.project_select_yes);
        }
        // Click and long-click on the toggle area both pass iv_delete, not the clicked layout, so
        // the caller can restyle the checkbox image directly.
        if (mOnRVLeftItemClickListener != null) {
            rllDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, not bind time, so the position
                    // stays correct after items above it are removed.
                    mOnRVLeftItemClickListener.onItemClick(iv_delete, helper.getAdapterPosition());
                }
            });
        }

        if (mOnRVLeftItemClickListener != null) {
            rllDelete.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnRVLeftItemClickListener.onItemLongClick(iv_delete, helper.getAdapterPosition());
                    // Returning true consumes the long press, so a plain click does not also fire
                    // after it.
                    return true;
                }

            });
        }

        if (mOnRVItemClickListener != null) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnRVItemClickListener.onItemClick(frameLayout, helper.getAdapterPosition());

                }
            });
        }

        if (mOnRVItemClickListener != null) {
            frameLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnRVItemClickListener.onItemLongClick(frameLayout, helper.getAdapterPosition());
                    return true;
                }

            });
        }

        // Chooses the preview by showtype: 1 right image, 2 text only, 3 three bottom images, 4
        // one big image, 5 video cover; any other value falls back to text only. Types 1, 4 and 5
        // need at least one thumbnail, type 3 needs at least three. If those are missing, the
        // method returns early and the frame stays empty.
        View view = null;
        switch (item.getShowtype()) {
            case "1":
                view = View.inflate(context, R.layout.item_info_sub_right_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_sub_info_item);
                // Types 1, 4 and 5 show only the first thumbnail; for example thumb2 yielding two
                // URLs shows just the first.
                thumbList = StringUtil.getThumbList(item.getThumb2());
                if (thumbList != null && thumbList.size() > 0) {
                    GlideUtil.load(context, thumbList.get(0), imageView);
                } else {
                    KLog.e("thumbList not have image");
                    return;
                }
                break;

            case "2":
                view = View.inflate(context, R.layout.item_info_sub_text, null);
                break;
            case "3":
                view = View.inflate(context, R.layout.item_info_sub_bottom_three_img, null);
                thumbList = StringUtil.getThumbList(item.getThumb2());
                if (thumbList != null && thumbList.size() >= 3) {
                    SubInfoBottomImageView bottomImageView = (SubInfoBottomImageView) view.findViewById(R.id.sub_info_bottom_image_view);
                    for (String s : thumbList) {
                        KLog.d(s);
                    }
                    bottomImageView.setImages(thumbList);
                } else {
                    KLog.e("thumbList not have image");
                    return;
                }

                break;
            case "4":
                view = View.inflate(context, R.layout.item_info_sub_bottom_big_img, null);
                ImageView imageViewBig = (ImageView) view.findViewById(R.id.iv_sub_info_item);
                thumbList = StringUtil.getThumbList(item.getThumb2());
                if (thumbList != null && thumbList.size() > 0) {
                    GlideUtil.load(context, thumbList.get(0), imageViewBig);
                } else {
                    KLog.e("thumbList not have image");
                    return;
                }
                break;
            case "5":
                view = View.inflate(context, R.layout.item_info_sub_bottom_video, null);
                ImageView imageViewVideo = (ImageView) view.findViewById(R.id.iv_sub_info_item);
                thumbList = StringUtil.getThumbList(item.getThumb2());
                if (thumbList != null && thumbList.size() > 0) {
                    GlideUtil.load(context, thumbList.get(0), imageViewVideo);
                } else {
                    KLog.e("thumbList not have image");
                    return;
                }
                break;
            default:
                view = View.inflate(context, R.layout.item_info_sub_text, null);
                break;
        }
        // Every preview layout must contain the title and bottom-view ids, since they are looked
        // up without a null check.
        TextView title = (TextView) view.findViewById(R.id.tv_sub_info_item_title);
        SubInfoItemBottomView subInfoItemBottomView = (SubInfoItemBottomView) view.findViewById(R.id.sub_info_item_bottom_view);
        title.setText(item.getTitle());
        // adddate is parsed as a long and turned into a relative time by now; a non-numeric value
        // throws NumberFormatException.
        subInfoItemBottomView.setData(item.getCopyfrom(), item.getComments(), CustomizeBlankjTimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(item.getAdddate())), false, false);
        // Items whose content type equals "shuangchuang" have the comment count hidden in the
        // bottom view; all others show it.
        if (item.getContent_type().equals("shuangchuang")) {
            subInfoItemBottomView.goneComment(true);
        } else {
            subInfoItemBottomView.goneComment(false);
        }
        frameLayout.addView(view);
    }

    /**
     * Receives clicks on the article content frame.
     */
    public interface OnRVItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Receives clicks on the selection toggle on the row's left.
     */
    public interface OnRVItemLeftClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
