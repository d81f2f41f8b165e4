/*
 * Shows recorded-video items as cards sized to half the screen width, each with a cover image and
 * a formatted recording time. Tapping a card whose record_status is "1" starts two requests in
 * sequence. The first fetches user info for the item's room and parses the nested payload into a
 * MainUser. Only after it succeeds is a view-count request sent for the item id, and only after
 * that succeeds does the adapter open PlayBackActivity with the item's stream and share data plus
 * the avatar and nick from the first reply. Any other status shows a toast instead.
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

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.MainUser;
import net.lanlemex.news.bean.RecodeVideoListBean;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.ui.activity.PlayBackActivity;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.CustomizeBlankjTimeUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ScreenUtils;
import net.lanlemex.news.util.ToastUtils;

public class HomePagePlaybackAdapter extends RecyclerView.Adapter<HomePagePlaybackAdapter.PlayBackViewHolder> {
    private static final String TAG = "HomePagePlaybackAdapter";
    private Context context;
    /**
     * The constructor stores this list without copying it, and onBindViewHolder indexes it
     * directly by position, so a caller that changes it must notify the adapter.
     */
    private List<RecodeVideoListBean.ItemsBean> data;

    public HomePagePlaybackAdapter(Context context, List<RecodeVideoListBean.ItemsBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public PlayBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayBackViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homepage_playback, parent, false));
    }

    @Override
    public void onBindViewHolder(PlayBackViewHolder holder, final int position) {
        final RecodeVideoListBean.ItemsBean itemBean = data.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(context);
        // Half the screen width minus 5dp; for a 1080px screen at density 3, 540 - 15 gives 525px.
        int itemWidth = (int) (width / 2 - ScreenUtils.dpToPx(context, 5.0F));
        // Keeps the image at a 185:104 ratio with integer division; for 525px wide, 525 * 104 /
        // 185 truncates 295.13 to 295px high.
        int itemHeight = (itemWidth * 104) / 185;
        // Changes the view's own params object in place without calling setLayoutParams, so the
        // new size applies on the view's next layout pass.
        params.width = itemWidth;
        params.height = itemHeight;
        GlideUtil.load(context, data.get(position).getLive_img(), holder.img);
        // ctime holds seconds as a string, and appending "000" turns it into milliseconds as text,
        // so "1500000000" becomes 1500000000000. A null or non-numeric ctime makes parseLong throw
        // NumberFormatException.
        holder.date.setText(CustomizeBlankjTimeUtil.millis2String(Long.parseLong(itemBean.getCtime() + "000")) + "回放");
        holder.playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the list again at click time with the position captured when
                // the row was bound. A null record_status throws NullPointerException here.
                if (data.get(position).getRecord_status().equals("1")) {
                    RequestParam param = RequestParam.builder(context);
                    param.put("rid", itemBean.getRid());
                    param.put("uid", itemBean.getRid());
                    // The handler constructor casts the context to OnRequestErrCallBack, so a
                    // context that does not implement it throws ClassCastException on tap.
                    CommonUtil.request(context, "http://live.newsportal.example/app/1/getUserInfo", param, TAG, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) context, BaseResponseModel.class) {
                        @Override
                        public void phpXiuErr(int errCode, String msg) {
                            KLog.e("xingxikapian==" + msg);
                        }

                        @Override
                        public void phpXiuSuccess(String response) {
                            KLog.e("xingxikapian==" + response);
                            // The reply is unwrapped in two stages: first into
                            // CommentResponseBean, then its d field is parsed as JSON into
                            // MainUser.
                            CommentResponseBean bean = JsonUtil.parseCommentBean(response);

                            final MainUser userRoomInfo = JSON.parseObject(bean.getD(), MainUser.class);
                            KLog.e("xingxikapian==" + userRoomInfo);
                            RequestParam param = RequestParam.builder();
                            param.put("id", itemBean.getId());
                            // The view-count request is nested inside the first success callback,
                            // so it runs only after the user info has arrived, and userRoomInfo is
                            // final so the inner callback can use it.
                            CommonUtil.request(context, "http://live.newsportal.example/app/1/addRecordeVideoViews", param, TAG, new XingBoResponseHandler<BaseResponseModel>(
                                    (OnRequestErrCallBack) context, BaseResponseModel.class) {
                                @Override
                                public void phpXiuErr(int errCode, String msg) {
                                    // Appending an empty string turns a null message into the text
                                    // "null" instead of passing null on.
                                    ToastUtils.show(msg + "");
                                }

                                @Override
                                public void phpXiuSuccess(String response) {
                                    KLog.e(itemBean.getId() + TAG + "=" + response);


                                    ShareInfo shareInfo = new ShareInfo();
                                    shareInfo.setTitle(itemBean.getShare_title());
                                    shareInfo.setHref(itemBean.getShare_url());
                                    // The share picture fills both the logo and the site logo.
                                    shareInfo.setLogo(itemBean.getShare_pic());
                                    shareInfo.setSite_logo(itemBean.getShare_pic());

                                    // Finishes the first PlayBackActivity found in the app's
                                    // activity list before starting a new one, so an open playback
                                    // screen is replaced rather than stacked under the new one.
                                    List<Activity> activityList = ActivityUtils.getActivityList();
                                    for (Activity activity : activityList) {
                                        if (activity instanceof PlayBackActivity) {
                                            ActivityUtils.finishActivity(activity);
                                            break;
                                        }
                                    }
                                    PlayBackActivity.startActivity(context, itemBean.getRid(), userRoomInfo.getAvatar(), userRoomInfo.getNick(), itemBean.getViews(), itemBean.getLive_img(), itemBean.getRecord_url(), shareInfo);
                                }
                            });
                        }
                    });
                } else {
                    ToastUtils.show("视频出错了");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    /**
     * Looks up the image, date and clickable container once for each inflated row so that binding
     * does not search the layout again.
     */
    public class PlayBackViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        TextView date;
        RelativeLayout playback;

        public PlayBackViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.playback_img);
            date = (TextView) itemView.findViewById(R.id.tv_data);
            playback = (RelativeLayout) itemView.findViewById(R.id.rll_playback);
        }
    }
}
