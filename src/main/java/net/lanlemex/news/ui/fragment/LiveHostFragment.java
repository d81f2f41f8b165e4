/*
 * Shows a paged, pull-to-refresh list of live hosts and opens a matching screen when a row is
 * tapped. The refresh layout drives loading: its refresh listener checks connectivity and calls
 * loadData(true), and its load-more listener calls loadData(false). Each reply is parsed into the
 * shared data list, and the adapter is then notified. A tapped row either asks the server to enter
 * a live room, then opens the live or finished-live screen, or counts a replay view and opens
 * playback. The finish helpers write status text into static header and footer fields before
 * closing the animation.
 */
package net.lanlemex.news.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.InfoContentListResponseBean;
import net.lanlemex.news.bean.LivingHostBean;
import net.lanlemex.news.bean.RoomInfo;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.present.LivePresent;
import net.lanlemex.news.ui.activity.LiveFinishedAct;
import net.lanlemex.news.ui.activity.MainRoom;
import net.lanlemex.news.ui.activity.PlayBackActivity;
import net.lanlemex.news.ui.adapter.LivingHostListAdapter;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.ui.widget.InfoClassicsFooter;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.ui.widget.SubInfoTopicView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.NetUtils;
import net.lanlemex.news.util.RefreshConfig;
import net.lanlemex.news.util.ToastUtils;

public class LiveHostFragment extends LazyLoadFragment {
  private String TAG = "LiveHostFragment";

  private final String REFRESH_FAIL = "刷新失败";
  private final String REFRESH_NO_NETWORK = "没有网络";

  private final String LOAD_MORE_FAIL = "加载失败";
  private final String LOAD_MORE_NO_NETWORK = "没有网络";
  private final String LOAD_MORE_SUCCESS = "加载完成";
  private final String LOAD_MORE_NO_MORE = "没有更多";

  private ClassicsHeader refreshHeader;
  private InfoClassicsFooter refreshFooter;

  @BindView(R.id.no_net_default_view)
  NoInternetDefaultView noNetDefaultView;
  @BindView(R.id.rv_sub_live)
  RecyclerView rvSubLive;
  @BindView(R.id.refresh_layout_live)
  SmartRefreshLayout refreshLayout;

  private LivingHostListAdapter liveHostAdapter;

  /**
   * Backing list given to the adapter. refreshUI replaces its contents and loadMoreData appends to
   * it, and each change is followed by notifyDataSetChanged.
   */
  private List<LivingHostBean.ItemsBean> data = new ArrayList<>();

  private int fragmentType;

  /**
   * Current page, starting at 1. loadData resets it on refresh, raises it before a load-more
   * request and lowers it again if that request fails.
   */
  private int page = 1;

  /**
   * Number of items asked for per page; it is sent as a string along with page in each list
   * request.
   */
  private int pagesize = 10;

  @Override
  public int getLayoutID() {
    return R.layout.fragment_host_live;
  }

  @Override
  public void lazyInitView(View view, Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    // The fragment must be created with arguments, or getArguments() returns null and this line
    // throws.
    fragmentType = arguments.getInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE");
    initRefreshLayout();
    liveHostAdapter = new LivingHostListAdapter(getActivity(), data, view);
    // One span per row, so the grid lays out as a single-column list.
    GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
    rvSubLive.setLayoutManager(manager);
    rvSubLive.setAdapter(liveHostAdapter);

    liveHostAdapter.setOnRVItemClickListener(new LivingHostListAdapter.OnRVItemClickListener() {
      @Override public void onItemClick(View view, final int position) {

        KLog.e(TAG + data.get(position).getLivestatus());
        //判断是否在直播
        if (data.get(position).getLivestatus().equals("1")) {
          //直播中
          RequestParam param = RequestParam.builder();
          param.put("livename", data.get(position).getLivename());//直播标题
          param.put("rid", data.get(position).getId());//房间id
          CommonUtil.request(mContext, "http://live.newsapp.example/app/1/enterroom", param, TAG,
              new XingBoResponseHandler<BaseResponseModel>(null, BaseResponseModel.class) {
                @Override public void phpXiuErr(int errCode, String msg) {
                  KLog.e(errCode + TAG + msg);
                  ToastUtils.show("网络不给力,请检查网络状态");
                }

                @Override public void phpXiuSuccess(String response) {
                  CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                  RoomInfo roomInfo = JsonUtil.parseRoomInfo(bean.getD());
                  // The list may have been refreshed or shrunk while the request was in flight, so
                  // the position is checked again before data is read.
                  if (data != null && data.size() > position && data.get(position) != null) {
                    // The room reply's anchor status is checked again. On "0" the finished screen
                    // opens with the poster, anchor id, online count and follow flag; any other
                    // value opens the live room.
                    if (roomInfo.getAnchor().getLivestatus().equals("0")) {
                      Intent intent = new Intent(getActivity(), LiveFinishedAct.class);
                      intent.putExtra("live_room_bg_logo", "http://live.newsapp.example/upload/" + data.get(position).getPosterlogo());
                      intent.putExtra("live_room_anchor_id", roomInfo.getAnchor().getId());
                      intent.putExtra("live_room_anchor_onlines", roomInfo.getAnchor().getLiveonlines());
                      intent.putExtra("live_room_is_followed", roomInfo.isFollowed());
                      startActivity(intent);
                    } else {
                      KLog.e("enterRoom,position:" + position);
                      Intent intent = new Intent(getActivity(), MainRoom.class);
                      intent.putExtra("extra_main_room_info", roomInfo);
                      intent.putExtra("EXTRA_LIVING_LIST_POSITION", position);
                      // Falls back to the avatar when the row has no poster logo, so an empty
                      // posterlogo sends getAvatar() instead.
                      intent.putExtra("anchor_live_logo",
                          TextUtils.isEmpty(data.get(position).getPosterlogo())
                              ? data.get(position).getAvatar() : data.get(position).getPosterlogo());
                      startActivity(intent);
                    }
                  }
                }
              });
        } else {
          // Replay rows check connectivity first and stop with a toast, so no view count is sent
          // and playback does not open while offline.
          if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.show("网络不给力,请检查网络状态");
            return;
          }
          //直播回顾
          // The tapped row, kept for the reply: the list may be refreshed before it comes.
          final LivingHostBean.ItemsBean item = data.get(position);
          LivingHostBean.ItemsBean.RoominfoBean.ShareBean shareBean = item.getRoominfo().getShare();
          //share
          final ShareInfo shareInfo = new ShareInfo();
          shareInfo.setSite_logo(shareBean.getSite_logo());
          shareInfo.setLogo(shareBean.getLogo());
          shareInfo.setHref(shareBean.getHref());
          shareInfo.setTitle(shareBean.getTitle());
          shareInfo.setDesc(shareBean.getDesc());
          KLog.e(TAG + data.get(position).getId() + data.get(position).getAvatar() + data.get(position).getNick()
              + data.get(position).getLiveonlines() + shareInfo);
          //点击播放量+1
          RequestParam param = RequestParam.builder();
          param.put("id", data.get(position).getRecord_id());
          // Playback opens only in the success callback; if counting the view fails, the server
          // message is shown and playback does not start.
          CommonUtil.request(mContext, "http://live.newsapp.example/app/1/addRecordeVideoViews", param, TAG,
              new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                @Override public void phpXiuErr(int errCode, String msg) {
                  ToastUtils.show("" + msg);
                }

                @Override public void phpXiuSuccess(String response) {
                  KLog.e(item.getRecord_id() + TAG + "=" + response);
                  PlayBackActivity.startActivity(getActivity(), item.getId(), item.getAvatar(),
                      item.getNick(), item.getLiveonlines(), item.getPosterlogo(),
                      item.getRecord_path()
                      , shareInfo);
                }
              });
        }
      }
    });

    noNetDefaultView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // autoRefresh(0) starts the refresh animation at once and fires the refresh listener set
        // in initRefreshLayout, which checks the network again.
        refreshLayout.autoRefresh(0);
      }
    });
  }

  private void initRefreshLayout() {
    //setup header
    refreshHeader = new ClassicsHeader(getActivity());
    refreshFooter = new InfoClassicsFooter(getActivity());
    // Default settings are applied before the header and footer are attached to the layout.
    RefreshConfig.setDefaultRefreshConfig(refreshLayout);
    RefreshConfig.setDefaultHeaderConfig(refreshHeader);
    RefreshConfig.setDefaultFooterConfig(refreshFooter);
    refreshLayout.setRefreshHeader(refreshHeader);
    refreshLayout.setRefreshFooter(refreshFooter);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        // Connectivity here comes from the app-wide network bean, not from NetUtils as in the
        // click handler.
        NetworkUtils.NetworkType networkType = AppContext.getInstance().networkBean.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
          KLog.d("onRefresh 没有网络");
          finishRefresh(false, REFRESH_NO_NETWORK);
          // The no-network placeholder only covers an empty list; rows already loaded stay
          // visible.
          if (data.size() < 1) {
            noNetDefaultView.setVisibility(View.VISIBLE);
          }
        } else {
          noNetDefaultView.setVisibility(View.GONE);
          KLog.d("onRefresh ");
          loadData(true);
        }
      }
    });
    refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override public void onLoadmore(RefreshLayout refreshlayout) {
        // Unlike refresh, load-more does not check the network first and always calls
        // loadData(false).
        loadData(false);
      }
    });
  }

  @Override public void lazyInitData(View view, Bundle savedInstanceState) {
    // First data load: the auto-refresh runs the refresh listener from initRefreshLayout, which
    // calls loadData(true) when online.
    refreshLayout.autoRefresh(0);
  }

  /**
   * Builds a topic view for a special item and attaches the given click listener to it.
   */
  private View getHeaderView(InfoContentListResponseBean.SpecialsBean specialBean, int type, View.OnClickListener listener) {
    SubInfoTopicView view = new SubInfoTopicView(getActivity());
    view.setOnClickListener(listener);
    view.initView(specialBean);
    return view;
  }

  private void loadData(final boolean isRefresh) {
    // The page is changed before the request so that the value sent matches it. A refresh always
    // asks for page 1, and a load-more from page 2 asks for page 3.
    if (isRefresh) {
      page = 1;
    } else {
      page++;
    }
    LivePresent.getAppPublishAnchor(mContext, page + "", pagesize + "",
        new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
          @Override public void phpXiuErr(int errCode, String msg) {
            setHasLoaded(false);
            KLog.e("errcode:" + errCode, "msg: " + msg);
            if (isRefresh) {
              // Error code 153 gets the no-network text; every other code gets the generic failure
              // text.
              if (errCode == 153) {//无网络
                finishRefresh(false, REFRESH_NO_NETWORK);
              } else {
                finishRefresh(false, REFRESH_FAIL);
              }
            } else {
              // Rolls the page back so the next load-more retries the same page. A failed request
              // for page 3 leaves page at 2, and the retry asks for 3 again.
              page--;
              if (errCode == 153) {
                finishLoadmore(false, LOAD_MORE_NO_NETWORK);
              } else {
                finishLoadmore(false, LOAD_MORE_FAIL);
              }
            }
          }

          @Override public void phpXiuSuccess(String response) {
            KLog.e(TAG + "==" + response);
            setHasLoaded(true);
            CommentResponseBean bean = JsonUtil.parseCommentBean(response);
            String contentList = bean.getD();
            // On refresh, an empty payload leaves the old list as it was, yet the refresh still
            // finishes as a success after 200 ms.
            if (isRefresh) {
              refreshUI(contentList);
              finishRefresh(true, 200);
            } else {
              // The returned text becomes the footer's finish label before the footer closes after
              // 200 ms.
              String toast = loadMoreData(contentList);
              finishLoadmore(true, toast, 200);
            }
          }
        });
  }

  private void cacheNewData(String contentList) {
  }

  private void refreshUI(String contentList) {
    // Replaces the list only when the payload is non-empty. Clearing and then adding keeps the
    // same list object that the adapter holds.
    if (!TextUtils.isEmpty(contentList)) {
      LivingHostBean hostListBean =
          JSON.parseObject(contentList, LivingHostBean.class);
      List<LivingHostBean.ItemsBean> items = hostListBean.getItems();

      data.clear();
      data.addAll(items);
      if (liveHostAdapter != null) {
        liveHostAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Appends the next page and returns the footer text. An empty payload or an empty item list
   * gives LOAD_MORE_NO_MORE, and anything else gives LOAD_MORE_SUCCESS.
   */
  private String loadMoreData(String contentList) {
    String toast = LOAD_MORE_SUCCESS;
    if (TextUtils.isEmpty(contentList)) {
      toast = LOAD_MORE_NO_MORE;
    } else {
      LivingHostBean hostListBean =
          JSON.parseObject(contentList, LivingHostBean.class);
      List<LivingHostBean.ItemsBean> items = hostListBean.getItems();
      if (items.size() == 0) {
        toast = LOAD_MORE_NO_MORE;
      }
      data.addAll(items);
      if (liveHostAdapter != null) {
        liveHostAdapter.notifyDataSetChanged();
      }
    }
    return toast;
  }

  /**
   * Each visibility change closes any refresh or load-more as failed, using the generic failure
   * texts. The null check covers calls made before the views are bound.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (refreshLayout != null) {
      finishRefresh(false, REFRESH_FAIL);
      finishLoadmore(false, LOAD_MORE_FAIL);
    }
  }

  /**
   * 动画结束回弹
   */
  private void finishRefresh(boolean isSuccess, String toast) {
    // The text goes into a static field, so it applies to every ClassicsHeader. It is written only
    // on failure, and on success the field is left as it is.
    if (!isSuccess) {
      ClassicsHeader.REFRESH_HEADER_FAILED = toast;
    }
    refreshLayout.finishRefresh(isSuccess);
  }

  /**
   * Same as the two-argument version, but the layout waits delay milliseconds before closing the
   * header.
   */
  private void finishRefresh(boolean isSuccess, String toast, int delay) {
    if (!isSuccess) {
      ClassicsHeader.REFRESH_HEADER_FAILED = toast;
    }
    refreshLayout.finishRefresh(delay, isSuccess);
  }

  /**
   * Closes the header after delay milliseconds without changing any header text.
   */
  private void finishRefresh(boolean isSuccess, int delay) {
    refreshLayout.finishRefresh(delay, isSuccess);
  }

  private void finishLoadmore(boolean isSuccess, String toast) {
    // Success text goes to the footer's static finish label and failure text to its static failed
    // label; both fields are shared by every InfoClassicsFooter.
    if (isSuccess) {
      InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
    } else {
      InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
    }
    refreshLayout.finishLoadmore(isSuccess);//传入false表示加载失败
  }

  /**
   * Delayed form of the method above; loadData passes 200 ms on success.
   */
  private void finishLoadmore(boolean isSuccess, String toast, int delay) {
    if (isSuccess) {
      InfoClassicsFooter.REFRESH_FOOTER_FINISH = toast;
    } else {
      InfoClassicsFooter.REFRESH_FOOTER_FAILED = toast;
    }
    refreshLayout.finishLoadmore(delay, isSuccess);//传入false表示加载失败
  }
}
