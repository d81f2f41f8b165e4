/*
 * Fragment base that delays view setup and data loading until the fragment both has its view and
 * is visible to the user. init and setUserVisibleHint each record one half of that condition and
 * then try to load, so whichever comes second runs lazyInitView and then lazyInitData. Destroying
 * the view clears the created and loaded flags, so a new view loads again.
 */
package net.lanlemex.news.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.telecom.Call;
import android.view.View;

import com.socks.library.KLog;

import java.util.List;

/**
 * Description: 懒加载封装
 *
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private View view;

    /**
     * fragment 首次初始化已经加载过数据了，这个标记定义为true
     */
    private boolean hasLoaded = false;
    private boolean isCreated = false;
    private boolean isVisibleToUser = false;
    private Handler handler;


    @Override
    public abstract int getLayoutID();

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    protected final Handler getHandler() {
        if (handler == null)
            handler = new Handler(getActivity().getMainLooper());
        return handler;
    }

    protected boolean canLoadData() {
        return isVisibleToUser && isCreated;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.d("setUserVisibleHint, isVisibleToUser:" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint arrives before init, view is still null but isCreated is false, so nothing
        // loads. savedInstanceState is always null on this path.
        lazyLoad(view, null);
    }

    /**
     * 在这里实现Fragment数据的懒加载
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        KLog.d("onCreateView");
        isCreated = true;
        this.view = view;
        lazyLoad(this.view, savedInstanceState);
    }

    /**
     * 懒加载时初始化view
     *
     * @param view
     * @param savedInstanceState
     */
    public abstract void lazyInitView(View view, Bundle savedInstanceState);

    /**
     * 懒加载方法，用来加载数据
     *
     * @param view
     * @param savedInstanceState
     */
    public abstract void lazyInitData(View view, Bundle savedInstanceState);

    private void lazyLoad(View view, Bundle savedInstanceState) {
        // Loading runs each time both flags are true, for example each time the hint turns true
        // again while the view still exists; subclasses can check hasLoaded to skip repeats.
        if (canLoadData()) {
            KLog.d("do lazyLoad");
            lazyInitView(view, savedInstanceState);
            lazyInitData(view, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        KLog.d("onDestroyView");
        super.onDestroyView();
        isCreated = false;
        hasLoaded = false;
    }

    public boolean hasLoaded() {
        return hasLoaded;
    }

    public void setHasLoaded(boolean hasLoaded) {
        this.hasLoaded = hasLoaded;
    }
    protected List<Call> callList;
}
