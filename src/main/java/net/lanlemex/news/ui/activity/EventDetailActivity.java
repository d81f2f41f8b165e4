/*
 * Builds the screen once from three intent extras. initView reads them, sizes and loads the cover,
 * and sets up two lists with their own adapters; initData then turns the event detail's posts into
 * rows of the news list. Only the share icon and the send button react to the user. Sending never
 * reaches a server: it only checks the login and the text, then shows a notice.
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.EventDetailBean;
import net.lanlemex.news.bean.EventMessageCommon;
import net.lanlemex.news.bean.LivingEventBean;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.ijkplayer.media.IjkVideoView;
import net.lanlemex.news.popup.SharePop;
import net.lanlemex.news.ui.adapter.EventLivingChatAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.ScreenUtils;
import net.lanlemex.news.util.SoftInputUtils;
import net.lanlemex.news.util.ToastUtils;

/**
 * Detail of one live event, opened from the event list once getEventDetail has answered: the
 * event's cover on top, its news posts, the chat list and the chat input. The event data holds
 * no stream address and the code holds no chat connection, so the player stays hidden and the
 * chat list starts empty.
 */
public class EventDetailActivity extends BaseActivity {
    /**
     * Extra keys private to this class, so only startActivity can fill them.
     */
    private static final String EXTRA_EVENT_ITEM = "extra_event_item";
    private static final String EXTRA_EVENT_ID = "extra_event_id";
    private static final String EXTRA_EVENT_DETAIL = "extra_event_detail";

    /**
     * initView uses the bound views at once, so binding must happen before it runs.
     */
    @BindView(R.id.loadingImageView)
    ImageView loadingImageView;
    @BindView(R.id.rll_loading)
    RelativeLayout rllLoading;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.recyclerview_news)
    RecyclerView recyclerviewNews;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerviewMsg;
    @BindView(R.id.tv_reply_name)
    TextView tvReplyName;
    @BindView(R.id.et_info_comment)
    EditText etInfoComment;
    @BindView(R.id.ll_info_bottom_comment_send)
    LinearLayout llInfoBottomCommentSend;
    @BindView(R.id.layout_content)
    LinearLayout layoutEditContent;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rll_host_img)
    RelativeLayout rllHostImg;
    @BindView(R.id.mult_toolbar_video)
    MultToolBar multToolbarVideo;
    @BindView(R.id.ll_topic_root)
    LinearLayout llTopicRoot;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    /**
     * eventItem and eventDetailBean are null if the caller passed null or the extra is missing.
     */
    private LivingEventBean.ItemsBean eventItem;
    private String eventId;
    private EventDetailBean eventDetailBean;
    /**
     * Each list is handed to its own adapter, which renders it.
     */
    private List<EventMessageCommon> newsList = new ArrayList<>();
    private List<EventMessageCommon> chatList = new ArrayList<>();
    private EventLivingChatAdapter newsAdapter;
    private EventLivingChatAdapter chatAdapter;

    /**
     * The item and the detail travel as Serializable extras.
     */
    public static void startActivity(Context context, LivingEventBean.ItemsBean item, String id, EventDetailBean eventDetailBean) {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra(EXTRA_EVENT_ITEM, item);
        intent.putExtra(EXTRA_EVENT_ID, id);
        intent.putExtra(EXTRA_EVENT_DETAIL, eventDetailBean);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_event_detail;
    }

    @Override
    public void initView() {
        // The casts fail with ClassCastException if another type is stored under these keys.
        eventItem = (LivingEventBean.ItemsBean) getIntent().getSerializableExtra(EXTRA_EVENT_ITEM);
        eventId = getIntent().getStringExtra(EXTRA_EVENT_ID);
        eventDetailBean = (EventDetailBean) getIntent().getSerializableExtra(EXTRA_EVENT_DETAIL);

        // A black status bar, with the content kept below it.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.black).init();

        initToolbar();

        rllLoading.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        tvReplyName.setVisibility(View.GONE);

        // The cover keeps the event list's 25:14 ratio across the screen width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rllHostImg.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        // Multiplying before dividing keeps the fraction: a 1080 px wide screen gives 1080 * 14 /
        // 25 = 604 px, while working out 14 / 25 first would give 0.
        params.height = params.width * 14 / 25;
        rllHostImg.setLayoutParams(params);
        // coverUrl reads eventItem, so the cover is loaded only when an item was passed.
        if (eventItem != null) {
            GlideUtil.load(this, coverUrl(), ivImg);
        }

        // Both lists use the same adapter type, each with its own list.
        newsAdapter = new EventLivingChatAdapter(this, newsList);
        recyclerviewNews.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewNews.setAdapter(newsAdapter);

        chatAdapter = new EventLivingChatAdapter(this, chatList);
        recyclerviewMsg.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewMsg.setAdapter(chatAdapter);
    }

    @Override
    public void initData() {
        // Each news post becomes a news row headed by the event's cover.
        if (eventDetailBean != null && eventDetailBean.getItems() != null) {
            // Without an item, the rows get a null head.
            String head = eventItem != null ? coverUrl() : null;
            for (EventDetailBean.ItemsBean itemsBean : eventDetailBean.getItems()) {
                // Null posts are skipped.
                if (itemsBean != null) {
                    newsList.add(new EventMessageCommon(itemsBean, head));
                }
            }
        }
        // Notified even when nothing was added, so the empty list is drawn.
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void initViewListener() {
        // Set in initViewListener rather than in initView; each tap builds a new share popup from
        // the current item's data.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an item, the share icon does nothing.
                if (eventItem == null) {
                    return;
                }
                // The same share card as the event list's share icon.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setDesc(eventItem.getContent());
                shareInfo.setHref(eventItem.getShare_url());
                shareInfo.setLogo(eventItem.getImg());
                // The event image serves as both the logo and the site logo.
                shareInfo.setSite_logo(eventItem.getImg());
                shareInfo.setTitle(eventItem.getTitle());
                // UMShareAPI results come back through onActivityResult below.
                SharePop popShare = new SharePop(EventDetailActivity.this, UMShareAPI.get(mContext));
                popShare.setShareContent(shareInfo);
                popShare.show();
            }
        });
    }

    private void initToolbar() {
        // No title and a transparent background, which leaves only the back arrow over the cover.
        multToolbarVideo.setMidTextView(false, 0, 0);
        // The left edge shows the video-style back arrow, and tapping it closes the screen.
        multToolbarVideo.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.info_toolbar_video_back_selector, 0);
        multToolbarVideo.setBackgroundColor(ResUtil.getColor(this, R.color.transparent));
        multToolbarVideo.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    /**
     * The event image is a path under the upload directory, as in the event list.
     */
    private String coverUrl() {
        // Call this only with eventItem set; both callers check it first.
        return "http://live.newsportal.example/upload/" + eventItem.getImg();
    }

    @OnClick(R.id.ll_info_bottom_comment_send)
    public void onViewClicked(View view) {
        // Only the send area is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ll_info_bottom_comment_send:
                // The login check comes first, so a logged-out user who has typed text still gets
                // the login path.
                if (!AppContext.getInstance().isLogin) {
                    loginErr(119, "未登录");
                } else if (TextUtils.isEmpty(etInfoComment.getText().toString().trim())) {
                    ToastUtils.show("请输入内容");
                } else {
                    // Chat messages travel over the event's chat connection, which this app does
                    // not have; the typed text is kept.
                    SoftInputUtils.KeyBoardCancle(mContext);
                    alert("聊天室未连接，消息未发送");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 授权和分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
