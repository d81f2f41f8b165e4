/*
 * Shows system messages in RecyclerView rows with a fixed icon, the message text and its time.
 * Tapping a row's content area toggles the text between one line and full length. The expanded
 * state is stored on each MessageSystem through isShow and setIsShow, so the bind step and the
 * click handler share one flag. Because of that, a row keeps its state when it scrolls out of view
 * and back.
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
import net.lanlemex.news.bean.MessageSystem;
import net.lanlemex.news.util.GlideUtil;

public class MsgSystemAdapter extends RecyclerView.Adapter<MsgSystemAdapter.ViewHolder> {
    private Context context;
    private List<MessageSystem> messageSystemList;

    public MsgSystemAdapter(Context context, List<MessageSystem> messageSystem) {
        this.context = context;
        messageSystemList = messageSystem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_system_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every row shows the same bundled image, whatever the message.
        GlideUtil.loadCircle(context, R.mipmap.system_msg, holder.iv_head);
        holder.tv_content.setText(messageSystemList.get(position).getMsg());
        // A recycled or rebound row shows its own message folded or expanded, not the last one's.
        holder.tv_content.setSingleLine(!messageSystemList.get(position).isShow());
        holder.tv_date.setText(messageSystemList.get(position).getCtime());
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return messageSystemList.size();
    }

    /**
     * The holder is the click listener for both areas, but the switch handles only content_view,
     * so taps on right_view do nothing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_head;
        TextView iv_nick_name;
        TextView tv_content;
        TextView tv_date;
        RelativeLayout right_view;
        RelativeLayout content_view;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            iv_nick_name = (TextView) itemView.findViewById(R.id.iv_nick_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            right_view = (RelativeLayout) itemView.findViewById(R.id.right_view);
            content_view = (RelativeLayout) itemView.findViewById(R.id.content_view);
            content_view.setOnClickListener(this);
            right_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_view:
                    // getAdapterPosition gives the row's current position, so the flag toggled
                    // belongs to the message now shown. A folded message (false) expands and
                    // becomes true; a second tap folds it back.
                    if (!messageSystemList.get(getAdapterPosition()).isShow()) {
                        tv_content.setSingleLine(false);
                        messageSystemList.get(getAdapterPosition()).setIsShow(true);
                    } else {
                        tv_content.setSingleLine(true);
                        messageSystemList.get(getAdapterPosition()).setIsShow(false);
                    }
                    break;
            }
        }
    }
}
