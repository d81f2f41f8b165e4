/*
 * Binds live-event items into full-width cards with a 25:14 image, a title, a play count and a
 * status label. Tapping the host-image area forwards the row to an optional listener registered
 * through setOnRVItemClickListener. Tapping the share icon builds a ShareInfo from the item and
 * shows a SharePop. Both the share handler and SharePop cast the context to Activity, so the
 * adapter must be created with an Activity.
 */
package net.lanlemex.news.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socks.library.KLog;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.LivingEventBean;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.popup.SharePop;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.NavigationBarUtil;
import net.lanlemex.news.util.ScreenUtils;

public class LivingEventListAdapter extends RecyclerView.Adapter<LivingEventListAdapter.EventViewHolder> {
    private Context context;
    private List<LivingEventBean.ItemsBean> data;
    View rootView;

    public LivingEventListAdapter(Context context, List<LivingEventBean.ItemsBean> data, View rootView) {
        this.context = context;
        // The constructor stores this list by reference, and every bind and click indexes it by
        // position.
        this.data = data;
        this.rootView = rootView;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_living_event, parent, false));
    }


    @Override
    public void onBindViewHolder(final EventViewHolder holder, final int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
        int itemWidth = ScreenUtils.getScreenWidth(context);
        // Height is 14/25 of the screen width with integer division, so a 1080px screen gives
        // 15120 / 25, truncated to 604px.
        int itemHeight = itemWidth * 14 / 25;
        params.width = itemWidth;
        params.height = itemHeight;
        // The item's img is a relative name, joined to the upload base address before loading.
        GlideUtil.load(context, "http://live.newsportal.example/upload/" + data.get(position).getImg(), holder.img);
        holder.nick.setText(data.get(position).getTitle());
        holder.watchNumber.setText("播放次数" + data.get(position).getOnlinenum());
        KLog.e("sdfsdf==" + data.size());

        // Only "0" and "1" set the label; any other status leaves whatever text the recycled
        // holder showed before. A null status throws NullPointerException.
        if (data.get(position).getStatus().equals("0")) {
            holder.liveStatus.setText("回放");
        } else if (data.get(position).getStatus().equals("1")) {
            holder.liveStatus.setText("直播");

        }
        // The listener is checked at bind time, so one registered later only reaches rows bound
        // after that.
        if (mOnRVItemClickListener != null) {

            holder.rllHostImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tapped container and the position captured at bind time, which
                    // can be stale if the list changes without rebinding.
                    mOnRVItemClickListener.onItemClick(holder.rllHostImg, position);
                }
            });
        }
        holder.shareImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new popup is built on every tap, and the context is cast to Activity for it.
                SharePop popShare = new SharePop(((Activity) context), UMShareAPI.get(context));
                ShareInfo shareInfo = new ShareInfo();
                // Description and link come from the event's content and share_url fields.
                shareInfo.setDesc(data.get(position).getContent());
                shareInfo.setHref(data.get(position).getShare_url());
                // The image's full address, on the host the card shows it from.
                shareInfo.setLogo("http://live.newsportal.example/upload/" + data.get(position).getImg());
                shareInfo.setSite_logo("http://live.newsportal.example/upload/" + data.get(position).getImg());
                // The title is the same text the card shows in its nick view.
                shareInfo.setTitle(data.get(position).getTitle());
                popShare.setShareContent(shareInfo);

                // margins is computed but not applied to the popup
                int margins;
                if (NavigationBarUtil.hasNavBar(context)) {
                    if (NavigationBarUtil.checkDeviceHasNavigationBar(((Activity) context).getWindowManager())) {
                        margins = (int) context.getResources().getDimension(R.dimen.dp_44);//有虚拟导航栏
                    } else {
                        margins = (int) context.getResources().getDimension(R.dimen.dp_44) + NavigationBarUtil.getNavigationBarHeight(context);
                    }
                } else {
                    margins = (int) context.getResources().getDimension(R.dimen.dp_44);//无
                }


                // Shown only after setShareContent, so the popup carries this row's data.
                popShare.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }


    /**
     * Finds each view once when the row is inflated so that later binds reuse the references.
     */
    class EventViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rllRoot;
        private RelativeLayout rllHostImg;
        private ImageView img;
        private ImageView shareImg;
        private TextView nick;
        private TextView watchNumber;
        private TextView liveStatus;

        public EventViewHolder(View itemView) {
            super(itemView);
            rllRoot = (RelativeLayout) itemView.findViewById(R.id.rll_root);
            rllHostImg = (RelativeLayout) itemView.findViewById(R.id.rll_host_img);
            img = (ImageView) itemView.findViewById(R.id.iv_img);
            shareImg = (ImageView) itemView.findViewById(R.id.iv_share);
            nick = (TextView) itemView.findViewById(R.id.tv_nick);
            watchNumber = (TextView) itemView.findViewById(R.id.tv_watch_number);
            liveStatus = (TextView) itemView.findViewById(R.id.tv_live_status);
        }
    }


    private OnRVItemClickListener mOnRVItemClickListener;

    /**
     * Passing null stops click wiring on rows bound afterwards.
     */
    public void setOnRVItemClickListener(OnRVItemClickListener mOnRVItemClickListener) {
        this.mOnRVItemClickListener = mOnRVItemClickListener;
    }

    /**
     * Receives the clicked host-image container and the position the row was bound at.
     */
    public interface OnRVItemClickListener {
        void onItemClick(View view, int position);
    }
}
