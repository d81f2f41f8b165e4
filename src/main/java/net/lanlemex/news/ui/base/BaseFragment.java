/*
 * Every fragment gets the same view lifecycle here. onAttach records the host. onCreateView
 * inflates the layout, binds it and runs the init hooks. onDestroyView releases the bindings.
 * Subclasses only supply a layout id and the hooks, and the order of bind before init is fixed by
 * this class.
 */
package net.lanlemex.news.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment. It inflates getLayoutID(), binds the views with ButterKnife and then calls
 * init(), which runs initView and initData unless a subclass (LazyLoadFragment) overrides it.
 * mContext is the host activity from onAttach on.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity. Subclasses cast it to OnRequestErrCallBack or BaseActivity, and hand it
     * to popups that need an Activity.
     */
    protected Activity mContext;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists;
     * that is why onDestroyView checks it before unbinding.
     */
    private Unbinder unbinder;

    /**
     * 加载布局文件
     */
    public abstract int getLayoutID();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Context argument is not used; getActivity() already returns the host at this point.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself; passing true would return the container instead of the layout.
        View view = inflater.inflate(getLayoutID(), container, false);
        // Views are bound before init, so initView and the lazy hooks can use them.
        unbinder = ButterKnife.bind(this, view);
        // savedInstanceState is null on a first creation and holds the saved state when the view
        // is rebuilt.
        init(view, savedInstanceState);
        return view;
    }

    /**
     * Runs once per created view, after binding.
     */
    protected void init(View view, Bundle savedInstanceState) {
        // initView runs first, so initData can fill views that are already set up.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields are null from here on, until the view is created again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
