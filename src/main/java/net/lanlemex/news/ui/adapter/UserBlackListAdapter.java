/*
 * Shows the user's blacklist in a RecyclerView, with an avatar and a nickname per row. Tapping a
 * row opens that user's homepage. Tapping the right-hand area posts a sticky BlackEvent with the
 * user id and row position for a subscriber to act on. Apart from its layout, its avatar base URL
 * and its event type, it follows the same pattern as the follow-list adapter.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.UserBlackBean;
import net.lanlemex.news.eventbus.BlackEvent;
import net.lanlemex.news.ui.activity.UserHomepageAct;
import net.lanlemex.news.util.GlideUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:我的黑名单
 */
public class UserBlackListAdapter extends RecyclerView.Adapter<UserBlackListAdapter.ViewHolder> {


    private Context context;
    private List<UserBlackBean.ItemsBean> list;
    public UserBlackListAdapter(Context context, List<UserBlackBean.ItemsBean> list) {
        this.context = context;
        this.list = list;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_black_menu_define, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        final UserBlackBean.ItemsBean itemsBean = list.get(position);
        // The stored avatar is a relative path, joined here to a storage base URL that differs
        // from the one the follow list uses.
        GlideUtil.loadPlaceholderUserHeadCircle(context,
                "http://store.newsportal.example/"+itemsBean.getAvatar(),
                holder.iv_attention_head);
        holder.tv_attention_nick.setText(itemsBean.getNick());
        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target as a follow-list row: the user id is passed, and the anchor id is
                // left empty.
                Intent userHomepageIntent = new Intent(context, UserHomepageAct.class);
                userHomepageIntent.putExtra("extra_user_id", itemsBean.getId());
                userHomepageIntent.putExtra("extra_anchor_id", "");
                context.startActivity(userHomepageIntent);
            }
        });


        holder.right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sticky, so the event stays delivered to a subscriber registered later. Because
                // position is captured at bind time, it can be stale if the list changes without a
                // rebind.
                EventBus.getDefault().postSticky(new BlackEvent(itemsBean.getId(), position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return list.size();
    }

    /**
     * Holds the row's views found once in the constructor; only content_view gets the holder as
     * its click listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_attention_nick;
        ImageView iv_attention_head;
        RelativeLayout right_view;
        RelativeLayout content_view;

        ViewHolder(View itemView) {
            super(itemView);
            tv_attention_nick = (TextView) itemView.findViewById(R.id.tv_attention_nick);
            iv_attention_head = (ImageView) itemView.findViewById(R.id.iv_attention_head);
            right_view = (RelativeLayout) itemView.findViewById(R.id.right_view);
            content_view = (RelativeLayout) itemView.findViewById(R.id.content_view);
            content_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_view:
                    break;
                default:
                    break;
            }
        }
    }
}
