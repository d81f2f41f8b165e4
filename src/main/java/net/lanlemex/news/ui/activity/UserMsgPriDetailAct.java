/*
 * initView reads the other user's id and prepares the toolbar. initData then walks the paged
 * conversation list from page 1, one request at a time, and each response decides whether the next
 * page is requested. The first matching conversation fills the card and, if it has unread
 * messages, asks the server to mark it read for the logged-in user. Every failure or miss ends in
 * the empty state instead. Both outcomes check isFinishing because a response can arrive after the
 * screen has closed.
 */
package net.lanlemex.news.ui.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.socks.library.KLog;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.PriMsgBean;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ToastUtils;

/**
 * The private conversation with the user in "extra_user_id" (opened from the conversation list
 * and from a replay's anchor). The server offers the conversations list (getSessions) and marking
 * one read; this screen finds the conversation with that user there and shows the user and the
 * latest message, marking it read if it has unread messages.
 */
public class UserMsgPriDetailAct extends BaseActivity {
    private static final String TAG = "UserMsgPriDetailAct";
    public static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Size asked for each page; a page with fewer items than this ends the search.
     */
    private static final int PAGE_SIZE = 10;

    private MultToolBar multToolbar;
    private View llContent;
    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvContent;
    private TextView tvDate;
    private TextView tvEmpty;

    /**
     * The other party's id from the intent; an empty value skips the network entirely.
     */
    private String uid;

    @Override
    public int setLayoutID() {
        return R.layout.activity_user_msg_pri_detail;
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra(EXTRA_USER_ID);

        multToolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        llContent = findViewById(R.id.ll_pri_detail_content);
        ivHead = (ImageView) findViewById(R.id.iv_pri_detail_head);
        tvNick = (TextView) findViewById(R.id.tv_pri_detail_nick);
        tvContent = (TextView) findViewById(R.id.tv_pri_detail_content);
        tvDate = (TextView) findViewById(R.id.tv_pri_detail_date);
        tvEmpty = (TextView) findViewById(R.id.tv_pri_detail_empty);

        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();

        multToolbar.setMidTextView(true, R.string.pri_detail_title, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public void initData() {
        // Without an id nothing can match, so the list is never fetched.
        if (TextUtils.isEmpty(uid)) {
            showEmpty();
            return;
        }
        loadSession(1);
    }

    /**
     * Reads the conversations page by page until the one with uid turns up or a page comes back
     * short of PAGE_SIZE, which is the last one.
     */
    private void loadSession(final int page) {
        // Page and size are sent as strings. The next page is requested only from this page's
        // success handler, so the search keeps one request in flight at a time.
        UserPresent.getPriMsgList(this, "" + page, "" + PAGE_SIZE, new XingBoResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e(TAG + " errcode:" + errCode + " msg: " + msg);
                // A failure on any page, not only the first, ends the whole search in the empty
                // state.
                ToastUtils.show(msg);
                showEmpty();
            }

            @Override
            public void phpXiuSuccess(String response) {
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                String contentList = bean.getD();
                if (TextUtils.isEmpty(contentList)) {
                    showEmpty();
                    return;
                }
                // The d field is itself JSON, parsed into a conversation page; a page with no
                // items array counts as the end.
                List<PriMsgBean.ItemsBean> items = JsonUtil.parsePriMsgBean(contentList).getItems();
                if (items == null) {
                    showEmpty();
                    return;
                }
                for (PriMsgBean.ItemsBean item : items) {
                    // Calling equals on uid, which is known to be non-empty here, means an item
                    // with a null uid simply doesn't match.
                    if (uid.equals(item.getUid())) {
                        showSession(item);
                        return;
                    }
                }
                // Example with PAGE_SIZE 10: page 1 has 10 items and no match, so page 2 is
                // loaded; page 2 has 4 items and no match, so the search stops empty. If a last
                // page holds exactly 10 items, one more request is made, and its short or empty
                // answer ends the search.
                if (items.size() >= PAGE_SIZE) {
                    loadSession(page + 1);
                } else {
                    showEmpty();
                }
            }
        });
    }

    private void showSession(PriMsgBean.ItemsBean item) {
        // The response can land after the user has left; the views are then left alone.
        if (isFinishing()) {
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        // The avatar is a path relative to the store host, as in the conversation list.
        GlideUtil.loadPlaceholderUserHeadCircle(this, "http://store.example/" + item.getAvatar(), ivHead);
        tvNick.setText(item.getNick());
        tvContent.setText(item.getLastmsg());
        tvDate.setText(item.getCtime());
        // Only a non-zero unread count triggers the mark-read call; its result is not awaited, and
        // the card is already shown.
        if (item.getNoreadcnt() != 0) {
            // The stored profile supplies the reader's id; without one, no mark-read call is made.
            UserInfoBean user = UserSharePreferences.getProFile(this);
            if (user != null) {
                UserPresent.readOneUserSessions(this, uid, user.getId());
            }
        }
    }

    private void showEmpty() {
        // Hides the card and shows the empty text, with the same guard as showSession for late
        // responses.
        if (isFinishing()) {
            return;
        }
        llContent.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
