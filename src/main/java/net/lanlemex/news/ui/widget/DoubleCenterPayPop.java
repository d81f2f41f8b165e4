/*
 * A full-width popup window whose content comes from a menu layout inflated in init. The caller
 * constructs it with an Activity and may pass a background view with setVisionBg. It must call
 * init before showing the popup, since the content view is set there. Dismissing hides that
 * background view before the window closes.
 */
package net.lanlemex.news.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class DoubleCenterPayPop extends PopupWindow {

	private View view;
	private View fl_vision_bg;
	private Activity context;
	/**
	 * Holds the value passed to init, with MINE_MORE as the default.
	 */
	private int type = MINE_MORE;

	public static final int MINE_MORE = 100;
	public static final int STRANGE_MORE = 101;
	public static final int FRIEND_MORE = 102;

	OnPopOptionClickListener onPopOptionClickListener;


	public DoubleCenterPayPop(Activity context) {
		this.context = context;
	}

	public void init(int type) {
		this.type = type;
		initLayout();
		initData();
	}

	@SuppressLint("InflateParams") private void initLayout() {
		view = LayoutInflater.from(context).inflate(R.layout.view_double_center_pay_pop_menu, null);
		ButterKnife.bind(this, view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(view);
		// Being focusable lets the popup receive key events such as back.
		this.setFocusable(true);
		this.setTouchable(true);
	}

	private void initData() {

	}

	public void setVisionBg(View vision_bg) {
		this.fl_vision_bg = vision_bg;
	}

	@Override
	public void dismiss() {
		// The background view is hidden first so it does not stay visible after the popup is gone.
		if (fl_vision_bg != null) fl_vision_bg.setVisibility(View.GONE);
		super.dismiss();
	}

	public void setOnPopOptionClickListener(OnPopOptionClickListener onPopOptionClickListener) {
		this.onPopOptionClickListener = onPopOptionClickListener;
	}


	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 +
		// 0.5 = 23.
		return (int) (dpValue * scale + 0.5f);
	}

	public interface OnPopOptionClickListener {
		void onWeChatPay();
		void onWeQQPay();
		void onCancel();
	}
}
