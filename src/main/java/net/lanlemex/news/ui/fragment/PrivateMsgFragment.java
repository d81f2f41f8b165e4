/*
 * Shows the user's private-message conversations in a swipe-menu recycler view inside a
 * pull-to-refresh layout and loads them from the server page by page. A pull-down refresh checks
 * the network, resets page to 1 and replaces the rows; a load-more raises page and appends rows.
 * initData and a tap on the no-network view also start a refresh. Every request ends through a
 * finishRefresh or finishLoadmore overload, which writes a label into static header/footer fields
 * and then closes the layout. The fragment registers with EventBus in initView and unregisters in
 * onDestroy; a RefreshPriMsgUnreadEvent reloads the first page.
 */
package net.lanlemex.news.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.XingBoResponseHandler;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.PriMsgBean;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.eventbus.IgnorePriMsgEvent;
import net.lanlemex.news.eventbus.RefreshPriMsgUnreadEvent;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.activity.UserMsgPriDetailAct;
import net.lanlemex.news.ui.adapter.MsgPrivateAdapter;
import net.lanlemex.news.ui.base.BaseFragment;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.RefreshConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateMsgFragment extends BaseFragment implements SwipeItemClickListener {
    /**
     * Prefix for the log lines written by the delete callbacks.
     */
    private String TAG = "PrivateMsgFragment";
    /**
     * Profile read from shared preferences in initView; its id is passed to readOneUserSessions on
     * row click and on delete.
     */
    private UserInfoBean user;

    /**
     * Single list instance shared with the adapter; it is changed in place (clear, addAll, remove)
     * and followed by notifyDataSetChanged, so it must not be reassigned after initView.
     */
    private List<PriMsgBean.ItemsBean> list;
    private MsgPrivateAdapter adapter;

    /**
     * Page last requested; loadData sets it before each request and the load-more error path steps
     * it back.
     */
    private int page = 1;//page一般从1开始
    //分页加载数据条数
    private int pagesize = 10;
    /**
     * Filled by PrivateMsgFragment_ViewBinding and set to null again by its unbind.
     */
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Header and footer are built in code in initRefreshLayout, not inflated from the layout.
     */
    private ClassicsHeader refreshHeader;
    private InfoClassicsFooter refreshFooter;

    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noNetDefaultView;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_private_msg;
    }
    @Override
    public void initView() {
        // EventBus throws here if the class has no @Subscribe method, so refreshNoRead must stay
        // annotated.
        EventBus.getDefault().register(this);
        user = UserSharePreferences.getProFile(mContext);
        list = new ArrayList<>();
        // The adapter keeps a reference to list, which is why later changes only need a notify
        // call.
        adapter = new MsgPrivateAdapter(mContext, list);
        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // This listener only logs; real row clicks go through the adapter listeners set in
        // initListener.
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // initListener needs the adapter created above, so this order must stay.
        initRefreshLayout();
        initListener();
    }

    @Override
    public void initData() {
        // autoRefresh(0) starts a refresh with no delay, which runs the OnRefreshListener and
        // loads page 1.
        refreshLayout.autoRefresh(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRefreshLayout() {
        refreshHeader = new ClassicsHeader(getActivity());
        refreshFooter = new InfoClassicsFooter(getActivity());
        RefreshConfig.setDefaultRefreshConfig(refreshLayout);
        RefreshConfig.setDefaultHeaderConfig(refreshHeader);
        RefreshConfig.setDefaultFooterConfig(refreshFooter);

        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Network type comes from the cached bean on AppContext; NETWORK_NO skips the
                // request entirely.
                NetworkUtils.NetworkType type = AppContext.getInstance().networkBean.getNetworkType();
                if (type == NetworkUtils.NetworkType.NETWORK_NO) {//判断有没有网络
                    KLog.d("onRefresh 没有网络");
                    finishRefresh(false, "没有网络");
                    // The placeholder appears only when nothing is loaded yet, so rows already on
                    // screen stay visible while offline.
                    if (list.size() < 1) {
                        noNetDefaultView.setVisibility(View.VISIBLE);
                    }
                }  else {
                    noNetDefaultView.setVisibility(View.GONE);
                    KLog.d("onRefresh " );
                    loadData(true);
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more has no network check; an offline failure arrives through phpXiuErr
                // instead.
                loadData(false);
            }
        });
    }

    /**
     * Example: after pages 1 and 2 have loaded, page is 2; load-more sets 3 and, on error, the
     * callback drops it back to 2 so the next try asks for 3 again. A refresh always starts over
     * at 1.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page += 1;
        }

        // page and pagesize go as strings; mContext is cast to OnRequestErrCallBack, so the host
        // context must implement it or a ClassCastException is thrown.
        UserPresent.getPriMsgList(mContext, page+"", pagesize+"", new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errcode, String msg) {
                String threadName = Thread.currentThread().getName();
                KLog.e("errcode:" + errcode, "threadName: " + threadName, "msg: " + msg);
                KLog.e("errcode:" + errcode, "msg: " + msg);
                // A failed refresh leaves the current rows untouched.
                if (isRefresh) {
                    if (errcode == 153) { //无网络
                        finishRefresh(false, "没有网络");
                    } else {//刷新失败
                        finishRefresh(false, "刷新失败");
                    }
                } else {
                    // The next load-more asks for the same page again.
                    page--;
                    if (errcode == 153) {
                        finishLoadmore(false, "没有网络");
                    } else {
                        finishLoadmore(false, "加载失败");
                    }
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                //Josn解析数据
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                //需要返回String类型
                String contentList = bean.getD();
                // postSticky keeps the last IgnorePriMsgEvent, so subscribers that register later
                // still receive it.
                if (isRefresh) {//刷新数据,下拉刷新
                    EventBus.getDefault().postSticky(new IgnorePriMsgEvent());
                    refreshUI(contentList);
                    // Success closes the header after 200 ms with its default success text, since
                    // no label is set.
                    finishRefresh(true,200);
                } else {//加载更多
                    // The label returned by loadMoreData becomes the footer's finish text.
                    String toast = loadMoreData(contentList);
                    finishLoadmore(true, toast,200);
                }
            }
        });
    }

    /**
     * An empty payload leaves the list as it was; otherwise every row is replaced by the first
     * page.
     */
    private void refreshUI(String contentList) {
        if (!TextUtils.isEmpty(contentList)) {
            PriMsgBean bean = JsonUtil.parsePriMsgBean(contentList);
            final List<PriMsgBean.ItemsBean> items = bean.getItems();
            list.clear();
            list.addAll(items);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Both an empty payload and an empty item list give the no-more label. In either case page
     * keeps its raised value.
     */
    private String loadMoreData(String contentList) {
        String toast;
        if (TextUtils.isEmpty(contentList)) { //没有加载更多的数据
            toast = "没有更多";
        } else {//有数据就往下加载
            final PriMsgBean bean = JsonUtil.parsePriMsgBean(contentList);
            List<PriMsgBean.ItemsBean> items = bean.getItems();
            if (items.size() == 0) {
                toast = "没有更多";
            } else {
                toast = "加载完成";
            }
            list.addAll(items);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        return toast;
    }

    /**
     * Each change of the visibility hint closes any running refresh or load-more as failed;
     * refreshLayout is null before binding, hence the guard.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (refreshLayout != null) {
                finishRefresh(false, "刷新失败");
                finishLoadmore(false, "加载失败");
        }
    }

    /**
     * The label is written to a static field, so it applies to every ClassicsHeader, not only this
     * fragment's.
     */
    private void finishRefresh(boolean isSuccess, String toast) {
        if (isSuccess) {
        } else {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(isSuccess);
    }

    private void finishRefresh(boolean isSuccess,String toast, int delay) {
        if (isSuccess) {
        } else {
            ClassicsHeader.REFRESH_HEADER_FAILED = toast;
        }
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Closes the header without changing any label.
     */
    private void finishRefresh(boolean isSuccess, int delay) {
        refreshLayout.finishRefresh(delay, isSuccess);
    }

    /**
     * Success and failure labels go to separate static footer fields, read when the footer shows
     * its result.
     */
    private void finishLoadmore(boolean isSuccess, String toast) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(isSuccess);
    }

    private void finishLoadmore(boolean isSuccess, String toast, int delay) {
        if (isSuccess) {
            InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
        } else {
            InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
        }
        refreshLayout.finishLoadmore(delay, isSuccess);
    }

    private void initListener() {
        adapter.setOnRVItemClickListener(new MsgPrivateAdapter.OnRVItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list directly, so it must match the adapter's current rows.
                UserPresent.readOneUserSessions(mContext, list.get(position).getUid(), user.getId());
                Intent userMsgIntent = new Intent(getActivity(), UserMsgPriDetailAct.class);
                userMsgIntent.putExtra("extra_user_id", list.get(position).getUid());
                // Started from the activity, so the result with request code 2 reaches the host
                // activity's onActivityResult, not this fragment.
                getActivity().startActivityForResult(userMsgIntent, 2);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        adapter.setOnRVItemRightClickListener(new MsgPrivateAdapter.OnRVItemRightClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                UserPresent.deletePriMsg(mContext, list.get(position).getUid(), new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int errcode, String msg) {
                        // On error the row is kept and only the message is logged.
                        KLog.i(TAG + msg);
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        KLog.i(TAG + response);
                        recyclerView.smoothCloseMenu();

                        // Runs before remove so that list.get(position) still points at the
                        // deleted conversation; position is the one captured at click time.
                        UserPresent.readOneUserSessions(mContext, list.get(position).getUid(), user.getId());
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus delivers on the thread that posted the event.
     */
    @Subscribe
    public void refreshNoRead(RefreshPriMsgUnreadEvent priMsgUnread) {
        KLog.e("uuuuuuiio=刷新未读数" );
        adapter.notifyDataSetChanged();

        // Reloads page 1 and replaces the rows.
        loadData(true);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        KLog.e("zxzheshi dianji==" + position);
    }

    /**
     * Retrying from the placeholder goes through onRefresh, which checks the network again.
     */
    @OnClick(R.id.no_net_default_view)
    public void onViewClicked() {
        refreshLayout.autoRefresh(0);
    }
}
