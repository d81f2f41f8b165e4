/*
 * Shows the user's followed accounts in a RecyclerView: avatar, nickname, intro and a live
 * indicator. Tapping a row opens that user's homepage. Tapping the live icon calls the enter-room
 * endpoint, then opens the live room or the finished-stream screen, depending on the returned
 * anchor status. Tapping the right-hand area posts a sticky FollowEvent, which another component
 * handles. The list passed in is held by reference and is read on every bind and count.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.RoomInfo;
import net.lanlemex.news.bean.UserFollowBean;
import net.lanlemex.news.eventbus.FollowEvent;
import net.lanlemex.news.ui.activity.LiveFinishedAct;
import net.lanlemex.news.ui.activity.MainRoom;
import net.lanlemex.news.ui.activity.UserHomepageAct;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:我的关注适配器
 */
public class UserAttentionAdapter extends RecyclerView.Adapter<UserAttentionAdapter.ViewHolder> {


    private Context context;
    private List<UserFollowBean.ItemsBean> list;
    public UserAttentionAdapter(Context context, List<UserFollowBean.ItemsBean> list) {
        this.context = context;
        this.list = list;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_define, parent,
                false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        final UserFollowBean.ItemsBean itemsBean = list.get(position);

        // The bean holds only a relative avatar path, so the server's upload base is prefixed to
        // form a full image URL.
        GlideUtil.loadPlaceholderUserHeadCircle(context, "http://live.newsportal.example/upload/"+itemsBean
                .getAvatar(), holder.iv_attention_head);
        holder.tv_attention_nick.setText(itemsBean.getNick());
        // With no intro, a default sentence is shown, worded by sex: an empty sex or "男" gets the
        // first wording, any other value gets the second.
        if(TextUtils.isEmpty(itemsBean.getIntro())){
            if (TextUtils.isEmpty(itemsBean.getSex()) || itemsBean.getSex().equals("男")) {
                holder.tv_content.setText("他很懒，什么都没说");
            } else {
                holder.tv_content.setText("她很懒，什么都没说");
            }
        }else{
            holder.tv_content.setText(itemsBean.getIntro());
        }

        // Any status other than "0" shows the live icon. getLivestatus() must not be null here, or
        // equals() throws.
        if (itemsBean.getLivestatus().equals("0")){
            holder.iv_living.setVisibility(View.GONE);
        }else{
            holder.iv_living.setVisibility(View.VISIBLE);
        }
        // The homepage is opened with the followed user's id and an empty anchor id.
        holder.content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userHomepageIntent = new Intent(context, UserHomepageAct.class);
                userHomepageIntent.putExtra("extra_user_id", itemsBean.getId());
                userHomepageIntent.putExtra("extra_anchor_id", "");
                context.startActivity(userHomepageIntent);
            }
        });
        holder.iv_living.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The followed user's id is sent as the room id along with the live name. The cast
                // below requires the context to implement OnRequestErrCallBack, or a
                // ClassCastException is thrown on click.
                RequestParam param = RequestParam.builder();
                param.put("livename", itemsBean.getLivename());
                param.put("rid", itemsBean.getId());
                CommonUtil.request(context, "http://live.newsportal.example/app/1/enterroom", param, "GifHeaderParser", new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
                    @Override
                    public void phpXiuSuccess(String response) {
                        CommentResponseBean bean = JsonUtil.parseCommentBean
                                (response);
                        RoomInfo roomInfo = JsonUtil.parseRoomInfo(bean.getD());
                        // The reply arrives after the click. This check makes sure the captured
                        // position still refers to an entry before a screen is opened.
                        if(list != null && list.size() > position && list.get(position) != null) {
                            // The anchor status from the server decides the screen, not the status
                            // shown in the row: "0" means the stream has ended.
                            if (roomInfo.getAnchor().getLivestatus().equals("0")) {
                                Intent intent = new Intent(context, LiveFinishedAct.class);
                                intent.putExtra("live_room_bg_logo", "http://live.newsportal.example/upload/" + roomInfo.getAnchor()
                                        .getPosterlogo());
                                intent.putExtra("live_room_anchor_id", roomInfo.getAnchor().getId());
                                intent.putExtra("live_room_anchor_onlines", roomInfo.getAnchor().getLiveonlines());
                                intent.putExtra("live_room_is_followed", roomInfo.isFollowed());
                                ActivityUtils.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, MainRoom.class);
                                intent.putExtra("extra_main_room_info", roomInfo);
                                // The poster logo is used when present; otherwise the live logo is
                                // used.
                                intent.putExtra("anchor_live_logo", TextUtils.isEmpty(roomInfo.getAnchor().getPosterlogo())
                                        ? roomInfo.getAnchor().getLivelogo() : roomInfo.getAnchor()
                                        .getPosterlogo());
                                ActivityUtils.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void phpXiuErr(int errCode, String msg) {
                    }
                });
            }
        });
        holder.right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted sticky, so a subscriber that registers after the click still receives the
                // event. The id and the bound position are carried so the handler can find the
                // row.
                EventBus.getDefault().postSticky(new FollowEvent(itemsBean.getId(), position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must be non-null; unlike SearchTypeAdapter, there is no fallback to zero.
        return list.size();
    }

    /**
     * Caches the row's child views once at creation, so binding does no repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_attention_nick;
        TextView tv_content;
        ImageView iv_living;
        ImageView iv_attention_head;
        RelativeLayout right_view;
        RelativeLayout content_view;

        ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_attention_nick = (TextView) itemView.findViewById(R.id.tv_attention_nick);
            iv_living = (ImageView) itemView.findViewById(R.id.iv_living);
            iv_attention_head = (ImageView) itemView.findViewById(R.id.iv_attention_head);
            right_view = (RelativeLayout) itemView.findViewById(R.id.right_view);
            content_view = (RelativeLayout) itemView.findViewById(R.id.content_view);
            content_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_view:
                    Toast.makeText(v.getContext(), "我是第" + getAdapterPosition() + "个Item的内容点击", Toast
                            .LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
}
