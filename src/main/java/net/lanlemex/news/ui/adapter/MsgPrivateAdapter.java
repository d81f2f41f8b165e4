/*
 * Turns a list of private-message conversations into RecyclerView rows, each showing an avatar, a
 * nickname, a level icon, a time, the last message and an unread badge. Taps and long presses go
 * to two optional listeners: one for the row's content area and one for its right-hand area. Each
 * listener receives the tapped view and the position the row was bound at. Set the listeners
 * before rows are bound, because onBindViewHolder attaches click handlers only when the matching
 * listener is non-null at that moment.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.PriMsgBean;
import net.lanlemex.news.config.XingBoConfig;
import net.lanlemex.news.util.GlideUtil;

/**
 * The adapter keeps the caller's list by reference, so changes to that list show up only after the
 * caller notifies the adapter.
 */
public class MsgPrivateAdapter extends RecyclerView.Adapter<MsgPrivateAdapter.PrivateViewHolder> {
    private Context context;
    /**
     * getItemCount treats a null list as empty, so no row is ever bound against a null list.
     */
    private List<PriMsgBean.ItemsBean> list;
    /**
     * A null listener means no click handlers are attached to the content area.
     */
    private OnRVItemClickListener onRVItemClickListener;
    private OnRVItemRightClickListener onRVItemRightClickListener;

    public MsgPrivateAdapter(Context context, List<PriMsgBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * This takes effect only for rows bound after the call, because handlers are attached inside
     * onBindViewHolder.
     */
    public void setOnRVItemClickListener(OnRVItemClickListener onRVItemClickListener) {
        this.onRVItemClickListener = onRVItemClickListener;
    }

    public void setOnRVItemRightClickListener(OnRVItemRightClickListener onRVItemRightClickListener) {
        this.onRVItemRightClickListener = onRVItemRightClickListener;
    }

    @Override
    public PrivateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's root size attributes apply.
        return new PrivateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_private_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(final PrivateViewHolder holder, final int position) {
        PriMsgBean.ItemsBean itemsBean = list.get(position);
        // The avatar value is appended to a fixed host prefix, so the bean must hold a path
        // relative to that host rather than a full URL.
        GlideUtil.loadPlaceholderUserHeadCircle(context, "http://store.example/" + itemsBean.getAvatar(), holder.iv_head);
        holder.iv_nick_name.setText(itemsBean.getNick());
        // The level defaults to 0, so a non-numeric or null level string shows the first icon.
        // Integer.parseInt throws NumberFormatException for null as well as for text like "abc".
        int richLevel = 0;
        try {
            richLevel = Integer.parseInt(itemsBean.getRichlvl());
        } catch (NumberFormatException ignore) {}
        // Levels of 35 and above all share the top icon, that of level 34.
        if (richLevel < 35) {
            // The level is used directly as the array index; for example, level 12 shows
            // RICH_LV_ICONS[12].
            holder.richIcon.setImageResource(XingBoConfig.RICH_LV_ICONS[richLevel]);
        } else {
            holder.richIcon.setImageResource(XingBoConfig.RICH_LV_ICONS[34]);
        }
        holder.tv_date.setText(itemsBean.getCtime());
        holder.tv_content.setText(itemsBean.getLastmsg());
        // Both branches set visibility, so a recycled row that showed a badge hides it again when
        // the new count is 0.
        if (itemsBean.getNoreadcnt() == 0) {
            holder.tv_private_unread_count.setVisibility(View.GONE);
        } else {
            holder.tv_private_unread_count.setVisibility(View.VISIBLE);
            // Concatenating with an empty string makes the count a String, because setText(int)
            // would treat the number as a string resource id. For example, a count of 3 displays
            // "3".
            holder.tv_private_unread_count.setText("" + itemsBean.getNoreadcnt());
        }
        if (onRVItemClickListener != null) {
            holder.content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the one captured when this row was bound.
                    onRVItemClickListener.onItemClick(holder.content_view, position);
                }
            });
        }
        if (onRVItemClickListener != null) {
            holder.content_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRVItemClickListener.onItemLongClick(holder.content_view, position);
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }

        if (onRVItemRightClickListener != null) {
            holder.right_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The right-hand area reports through its own listener, so callers can tell
                    // the two areas apart without comparing views.
                    onRVItemRightClickListener.onItemClick(holder.right_view, position);
                }
            });
        }
        if (onRVItemRightClickListener != null) {
            holder.right_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    onRVItemRightClickListener.onItemLongClick(holder.right_view, position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Child views are looked up once per inflated row and reused on every later bind.
     */
    public class PrivateViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView iv_nick_name;
        ImageView richIcon;
        TextView tv_content;
        TextView tv_date;
        TextView tv_private_unread_count;
        RelativeLayout right_view;
        RelativeLayout content_view;

        public PrivateViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            iv_nick_name = (TextView) itemView.findViewById(R.id.iv_nick_name);
            richIcon = (ImageView) itemView.findViewById(R.id.iv_richlvl);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            right_view = (RelativeLayout) itemView.findViewById(R.id.right_view);
            content_view = (RelativeLayout) itemView.findViewById(R.id.content_view);
            tv_private_unread_count = (TextView) itemView.findViewById(R.id.tv_private_unread_count);
        }

    }

    /**
     * Callbacks for the row's content area, called with that area's view and the bound position.
     */
    public interface OnRVItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    /**
     * Callbacks for the row's right-hand area; they have the same shape as the content-area
     * callbacks but a separate listener.
     */
    public interface OnRVItemRightClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }
}
