/*
 * Binds each release item into a row whose layout is registered for item type 0. Each row fills a
 * content frame with a freshly inflated card showing the title, a review status icon, the author
 * and a relative time. A selection area beside the card is shown or hidden per item and shows a
 * checked or unchecked mark from the item's select flag. Two optional listeners, one for the
 * selection area and one for the card frame, receive clicks and long clicks with the row's current
 * adapter position.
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

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.ReleaseBean;
import net.lanlemex.news.util.CustomizeBlankjTimeUtil;

public class UserReleaseAdapter extends BaseMultiItemQuickAdapter<ReleaseBean.ItemsBean, BaseViewHolder> {
    private OnRVItemClickListener mOnRVItemClickListener;
    private OnRVItemLeftClickListener mOnRVLeftItemClickListener;
    private Context context;

    public UserReleaseAdapter(Context context, List<ReleaseBean.ItemsBean> data) {
        super(data);
        // Only item type 0 is mapped, to the row layout that holds the selection area and the
        // content frame.
        addItemType(0, R.layout.view_batch_remove);
        this.context = context;
    }

    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        mOnRVItemClickListener = onRVItemClickListener;
    }

    public void setOnRVItemLeftClickListener(OnRVItemLeftClickListener onRVItemLeftClickListener) {
        mOnRVLeftItemClickListener = onRVItemLeftClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ReleaseBean.ItemsBean item) {
        final FrameLayout frameLayout = helper.getView(R.id.fl_content_layout);
        // A recycled or rebound row still holds its earlier content, added again below.
        frameLayout.removeAllViews();
        final ImageView iv_delete = helper.getView(R.id.iv_delete);
        RelativeLayout rllDelete = helper.getView(R.id.rll_delete);
        // GONE, unlike INVISIBLE, also frees the space the selection area took in the row.
        if (item.isShow()){
            rllDelete.setVisibility(View.VISIBLE);
        }else {
            rllDelete.setVisibility(View.GONE);
        }

        if (item.isSelect()){
            iv_delete.setBackgroundResource(R.mipmap.project_select_yes);
        }else {
            iv_delete.setBackgroundResource(R.mipmap.project_select_no);
        }
        // Handlers are attached only if a listener is set when the row is bound, so rows bound
        // before the setter was called get none until they are bound again. The position is read
        // at click time rather than captured, so it follows moves made after binding.
        if (mOnRVLeftItemClickListener != null) {
            rllDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the mark image view, not the clicked area.
                    mOnRVLeftItemClickListener.onItemClick(iv_delete, helper.getAdapterPosition());
                }
            });
        }
        if (mOnRVLeftItemClickListener != null) {
            rllDelete.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnRVLeftItemClickListener.onItemLongClick(iv_delete, helper.getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click is delivered
                    // after it.
                    return true;
                }
            });
        }

        if (mOnRVItemClickListener != null) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnRVItemClickListener.onItemClick(frameLayout, helper.getAdapterPosition());
                }
            });
        }
        if (mOnRVItemClickListener != null) {
            frameLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnRVItemClickListener.onItemLongClick(frameLayout, helper.getAdapterPosition());
                    return true;
                }
            });
        }
        View view;
        switch (item.getShowtype()) {
            case "0":
                view = View.inflate(context, R.layout.item_user_release, null);
                break;
            default:
                view = View.inflate(context, R.layout.item_user_release, null);
                break;
        }
        TextView title = (TextView) view.findViewById(R.id.tv_item_title);
        ImageView status = (ImageView) view.findViewById(R.id.tv_status);
        TextView name = (TextView) view.findViewById(R.id.user_name);
        TextView date = (TextView) view.findViewById(R.id.tv_date);
        title.setText(item.getTitle());
        // Status "0" shows the not-passed icon, "1" to "4" the checking icon and "99" the passed
        // icon. Any other value leaves the image as the inflated layout sets it. A null status
        // throws a NullPointerException here.
        if (item.getStatus().equals("0")) {
            status.setImageResource(R.mipmap.universal_release_unpass);
        } else if (item.getStatus().equals("1") || item.getStatus().equals("2")
                || item.getStatus().equals("3") || item.getStatus().equals("4")) {
            status.setImageResource(R.mipmap.universal_release_checking);
        } else if (item.getStatus().equals("99")) {
            status.setImageResource(R.mipmap.universal_release_pass);
        }

        name.setText(item.getUsername());
        // inputtime must be a decimal number string, or Long.parseLong throws
        // NumberFormatException; "1500000000000" parses, "abc" does not.
        date.setText(CustomizeBlankjTimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(item.getInputtime())));
        // The card is added only after it is filled, and it becomes the frame's only child because
        // the frame was emptied at the start.
        frameLayout.addView(view);
    }

    public interface OnRVItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnRVItemLeftClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
