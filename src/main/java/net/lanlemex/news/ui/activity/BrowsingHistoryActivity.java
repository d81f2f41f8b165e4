/*
 * Keeps one list of history items that the adapter renders and that every action edits in place.
 * The first window focus starts a refresh; the refresh listener checks the network and calls
 * loadData, which asks the server for one page and either replaces the list or appends to it. Edit
 * mode is a flag plus per-item show and select flags. openDelete and closeDelete set these flags
 * for all rows, a tap on a tick box toggles one row and keeps deleteList in step, and the delete
 * bar's two actions call the server and then leave edit mode.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.xingbobase.http.BaseResponseModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.BrowsingHistoryBean;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.UserOptionBaseItemBean;
import net.lanlemex.news.http.SnNewsResponseHandler;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.adapter.BatchRemoveAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

/**
 * Shows the articles the user has read as a list with pull-to-refresh and paged load-more. The
 * toolbar's "edit" turns on selection: the ticked articles can be deleted, or the whole history
 * cleared. Works as UserCollectActivity does for the favourites.
 */
public class BrowsingHistoryActivity extends BaseActivity {
    private MultToolBar multToolbar;
    private RecyclerView rvHistory;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout rllDeleteNum;
    private TextView tvDeleteNum;
    private TextView tvDeleteAll;
    private NoInternetDefaultView noInternetDefaultView;

    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;
    /**
     * Page is 1-based; a refresh resets it to 1 and each load-more advances it before the request
     * is sent.
     */
    private int page = 1;
    /**
     * Items asked for per request; it goes to the server as a string together with page.
     */
    private int pagesize = 10;
    /**
     * The same list object is handed to the adapter, so the screen updates by changing this list
     * and calling notifyDataSetChanged.
     */
    private List<UserOptionBaseItemBean> list = new ArrayList<>();
    /**
     * Holds references to ticked items from list; it is cleared whenever edit mode opens or
     * closes.
     */
    private List<UserOptionBaseItemBean> deleteList = new ArrayList<>();
    private BatchRemoveAdapter adapter;
    /**
     * Set until the first window focus has started the initial refresh.
     */
    private boolean isFirst = true;
    /**
     * True while edit mode is on; the toolbar's right button uses it to choose between opening and
     * closing.
     */
    private boolean isDelete;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, BrowsingHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_browsing_history;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first load runs on the first window focus only, so coming back from an article does
        // not reload the list.
        if (hasFocus && isFirst) {
            refreshLayout.autoRefresh(0);
            isFirst = false;
        }
    }

    @Override
    public void initView() {
        multToolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        rvHistory = (RecyclerView) findViewById(R.id.rv_browsing_history);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        rllDeleteNum = (RelativeLayout) findViewById(R.id.rll_delete_num);
        tvDeleteNum = (TextView) findViewById(R.id.tv_delete_num);
        tvDeleteAll = (TextView) findViewById(R.id.tv_delete_all);

        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();
        initToolbar();

        // The adapter must exist before initListener attaches its click listeners, and the retry
        // view must exist before a refresh can show it.
        adapter = new BatchRemoveAdapter(this, list);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(adapter);
        adapter.bindToRecyclerView(rvHistory);

        // The retry view is built in code and handed to the adapter only when showEmptyView runs;
        // tapping it starts the refresh again.
        noInternetDefaultView = new NoInternetDefaultView(this);
        noInternetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh(0);
            }
        });
        initRefreshLayout();
        initListener();
    }

    /**
     * Nothing to do here: the first load starts from onWindowFocusChanged instead.
     */
    @Override
    public void initData() {
    }

    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.browsing_history_title, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        // The right edge starts as the "edit" text; openDelete and closeDelete swap it between
        // this and "cancel".
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_edit, ContextCompat.getColor(this, R.color.black));
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Edit mode toggles only while there are items.
                if (list.size() > 0) {
                    if (isDelete) {
                        closeDelete();
                    } else {
                        openDelete();
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshHeader = new ClassicsHeader(mContext);
        refreshFooter = new InfoClassicsFooter(mContext);
        // The shared defaults go on the layout, header and footer before the header and footer are
        // attached.
        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The network type comes from the app-wide bean, not from a fresh check.
                NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
                // Any retry view left by an earlier failure is removed before each refresh, so it
                // only comes back if this attempt fails too.
                hideEmptyView();
                if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                    // No request without a network: the header fails at once and the retry view
                    // appears.
                    finishRefresh(false, "没有网络");
                    showEmptyView();
                } else {
                    loadData(true);
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more skips the network check and lets the request report a failure.
                loadData(false);
            }
        });
    }

    private void initListener() {
        adapter.setOnRVItemClickListener(new BatchRemoveAdapter.OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the list are ignored, for example one left over after the list
                // shrank.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                // Video articles (showtype "5") open as type 11, every other article as type 10.
                UserOptionBaseItemBean item = list.get(position);
                InfoArticleWithoutSonicActivity.startActivity(mContext, item.getUrl(), "5".equals(item.getShowtype()) ? InfoArticleWithoutSonicActivity.TYPE_VIDEO : InfoArticleWithoutSonicActivity.TYPE_TEXT);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        adapter.setOnRVItemLeftClickListener(new BatchRemoveAdapter.OnRVItemLeftClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < 0 || position >= list.size()) {
                    return;
                }
                // Each tap toggles the row's tick and its place in deleteList.
                UserOptionBaseItemBean item = list.get(position);
                if (item.isSelect()) {
                    // Only the tapped view's background changes here; the adapter is not notified.
                    view.setBackgroundResource(R.mipmap.project_select_no);
                    item.setSelect(false);
                    // remove drops the first matching item from deleteList.
                    deleteList.remove(item);
                } else {
                    view.setBackgroundResource(R.mipmap.project_select_yes);
                    item.setSelect(true);
                    deleteList.add(item);
                }
                // The bar's counter follows every tap; for example, two ticks and then one untick
                // show 1.
                showDeleteNum();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        tvDeleteNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // Clears everything, whichever rows are ticked.
        tvDeleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAll();
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        // The page moves before the request: after pages 1 and 2 a load-more asks for page 3, and
        // if that fails page goes back to 2; a refresh always asks for page 1.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        // Page and size go to the server as strings; the handler's callbacks run the error or
        // success branch for this same isRefresh.
        UserPresent.getHistoryContentListOKGO(mContext, "" + page, "" + pagesize, new SnNewsResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e("errcode:" + errCode + "msg: " + msg);
                ToastUtils.show(msg);
                // A failed refresh keeps the items already shown.
                if (isRefresh) {
                    // Code 153 is "no network"; on a refresh it also brings up the retry view.
                    if (errCode == 153) {
                        showEmptyView();
                        finishRefresh(false, "没有网络");
                    } else {
                        finishRefresh(false, "刷新失败");
                    }
                } else {
                    // The next load-more asks for the same page again.
                    page--;
                    finishLoadmore(false, errCode == 153 ? "没有网络" : "加载失败");
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                // The body's d field carries the list as a JSON string, which refreshUI or
                // loadMoreData parses again.
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                String contentList = bean.getD();
                if (isRefresh) {
                    // A refresh replaces every item, so edit mode and any selection end first.
                    closeDelete();
                    refreshUI(contentList);
                    // Finished directly with success rather than through finishRefresh, so no
                    // failure text is set.
                    refreshLayout.finishRefresh(200, true);
                } else {
                    // A load-more always finishes as a success, even for an empty page; the
                    // returned text tells the user whether more came.
                    finishLoadmore(true, loadMoreData(contentList));
                }
            }
        });
    }

    private void refreshUI(String contentList) {
        // Empty content leaves the current list untouched.
        if (!TextUtils.isEmpty(contentList)) {
            List<UserOptionBaseItemBean> items = JsonUtil.parseBrowsingHistoryBean(contentList).getItems();
            // Non-empty content always empties the list first; if it holds no items, the screen
            // ends up empty.
            list.clear();
            if (items != null) {
                list.addAll(items);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page and returns the footer text: "没有更多" for an empty page, "加载完成" otherwise.
     */
    private String loadMoreData(String contentList) {
        if (TextUtils.isEmpty(contentList)) {
            return "没有更多";
        }
        BrowsingHistoryBean bean = JsonUtil.parseBrowsingHistoryBean(contentList);
        List<UserOptionBaseItemBean> items = bean.getItems();
        if (items == null || items.size() == 0) {
            return "没有更多";
        }
        // Rows added while editing get the selection column too.
        for (UserOptionBaseItemBean item : items) {
            item.setShow(isDelete);
        }
        list.addAll(items);
        adapter.notifyDataSetChanged();
        return "加载完成";
    }

    /**
     * Deletes the ticked articles from the history; with nothing ticked no request is sent.
     */
    private void deleteSelected() {
        if (deleteList.size() < 1) {
            return;
        }
        // The ids are copied out now, so the success handler removes exactly the rows that were
        // sent, even if the ticks change while the request runs.
        final List<String> hids = new ArrayList<>();
        for (UserOptionBaseItemBean item : deleteList) {
            hids.add(item.getId());
        }
        UserPresent.cancelHistoryOKGO(mContext, hids, new SnNewsResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                // On failure, edit mode and the ticks stay as they were, so the user can try
                // again.
                ToastUtils.show(msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                // A set gives a constant-time lookup per row, and walking backwards keeps the
                // indexes of rows not yet visited valid while rows are removed.
                Set<String> deleted = new HashSet<>(hids);
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (deleted.contains(list.get(i).getId())) {
                        list.remove(i);
                    }
                }
                // closeDelete also notifies the adapter, which shows the removals.
                closeDelete();
            }
        });
    }

    /**
     * Clears the whole history on the server and empties the list.
     */
    private void clearAll() {
        // Sent even when the list is already empty.
        UserPresent.clearHistoryOKGO(mContext, new SnNewsResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                // On failure, the list and edit mode are left as they are.
                ToastUtils.show(msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                list.clear();
                // Ends edit mode and redraws the now empty list.
                closeDelete();
            }
        });
    }

    /**
     * Every row shows its tick box, unticked, and the delete bar appears.
     */
    private void openDelete() {
        for (UserOptionBaseItemBean item : list) {
            item.setShow(true);
            item.setSelect(false);
        }
        // The ticks are reset together with the list, so deleteList and the flags start in step.
        deleteList.clear();
        isDelete = true;
        rllDeleteNum.setVisibility(View.VISIBLE);
        showDeleteNum();
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_cancel, ContextCompat.getColor(this, R.color.black));
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the tick boxes and the delete bar, clears the selection and puts "edit" back.
     */
    private void closeDelete() {
        for (UserOptionBaseItemBean item : list) {
            item.setShow(false);
            item.setSelect(false);
        }
        deleteList.clear();
        isDelete = false;
        rllDeleteNum.setVisibility(View.GONE);
        // Called so the counter is reset to 0 as well.
        showDeleteNum();
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_edit, ContextCompat.getColor(this, R.color.black));
        adapter.notifyDataSetChanged();
    }

    private void showDeleteNum() {
        // The count fills the string's format argument; for example, 3 ticked rows fill in 3.
        tvDeleteNum.setText(getString(R.string.browsing_history_delete_num, deleteList.size()));
    }

    private void showEmptyView() {
        // Turns the adapter's empty view on and makes the retry view that empty view.
        adapter.isUseEmpty(true);
        adapter.setEmptyView(noInternetDefaultView);
    }

    private void hideEmptyView() {
        // Turns it off again, so an empty list shows nothing until the next failure.
        adapter.isUseEmpty(false);
    }

    private void finishRefresh(boolean isSuccess, String toast) {
        // The header text is static, so it is set just before this header shows it.
        if (!isSuccess) {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        // 200 ms later the header shows either success or the failure text.
        refreshLayout.finishRefresh(200, isSuccess);
    }

    private void finishLoadmore(boolean isSuccess, String toast) {
        if (isSuccess) {
            // The success text goes into the footer's finish slot and a failure into its failed
            // slot; both are static, like the header's.
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        // Ends after 200 ms, the same delay finishRefresh uses.
        refreshLayout.finishLoadmore(200, isSuccess);
    }
}
