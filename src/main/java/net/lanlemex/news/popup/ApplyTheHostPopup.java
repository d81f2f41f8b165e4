/*
 * A full-screen, dimmed popup that shows a message about a host application, with a cancel button
 * and an optional reapply button. The caller builds it with a click listener for reapply, then
 * calls show() with the message and an error code. The code decides which buttons appear. Cancel
 * and taps above or below the content panel dismiss it. Reapply only runs the caller's listener.
 */
package net.lanlemex.news.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.lanlemex.news.R;

public class ApplyTheHostPopup extends PopupWindow {

    private View mMenuView;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_reapply;
    private View view_line;

    @SuppressLint("InflateParams")
    public ApplyTheHostPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_apply_the_host, null);
        tv_content = (TextView) mMenuView.findViewById(R.id.tv_content);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_reapply = (TextView) mMenuView.findViewById(R.id.tv_reapply);
        view_line = mMenuView.findViewById(R.id.view_line);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // The reapply click goes to the caller's listener and does not dismiss the popup.
        tv_reapply.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // The window fills the screen with semi-transparent black, which dims the screen around
        // the pop_layout panel.
        ColorDrawable dw = new ColorDrawable(0x60000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Only the vertical position is tested. For example, if the panel's top is 600 and
                // its height is 400, bottom is 1000. A release at y=300 dismisses the popup, while
                // one at y=800 does not. Returning true consumes every touch on the root view.
                int top = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                int bottom = top + mMenuView.findViewById(R.id.pop_layout).getHeight();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top || y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API level 24 only, the height is cut to the distance from the anchor's visible bottom
        // to the screen's bottom. For example, 1920 minus 400 gives 1520, so the popup covers just
        // the area below the anchor.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(View view, String content, int errCode) {
        tv_content.setText(content);
        // Codes 3 and 4 show only a "close" button. Any other code shows "cancel" plus "reapply",
        // with the divider between them.
        if (errCode == 4 || errCode == 3) {
            tv_cancel.setText("关闭");
            tv_cancel.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
            tv_reapply.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_reapply.setVisibility(View.VISIBLE);
            tv_cancel.setText("取消");
            tv_reapply.setText("重新申请");
        }
        // Anchored to the bottom centre of the window that holds the given view. Because the popup
        // is full screen, it covers the whole screen.
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
