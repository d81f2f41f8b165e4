/*
 * A toolbar that inflates a three-part layout (left edge view, middle text, right edge view) into
 * itself and offers setters to show, hide and fill each part. Taps on either edge reach
 * onViewClicked through ButterKnife and are forwarded to a single OnEdgeClickListener as left or
 * right callbacks. Edge positions are chosen with POS_LEFT and POS_RIGHT; with any other pos value
 * the edge setters do nothing.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lanlemex.news.R;

/**
 *  自定义的toolbar,可以同时处理左右两边的点击事件,和两边的显示
 */
public class MultToolBar extends Toolbar {


    public static final int POS_LEFT = 0;
    public static final int POS_RIGHT = 1;
    @BindView(R.id.sub_toolbar_left)
    SubToolbarView subToolbarLeft;
    @BindView(R.id.tv_toolbar_mid)
    TextView tvToolbarMid;
    @BindView(R.id.sub_toolbar_right)
    SubToolbarView subToolbarRight;

    /**
     * Only one listener is held. Setting another replaces it, and null turns edge clicks into
     * no-ops.
     */
    private OnEdgeClickListener listener;

    public MultToolBar(Context context) {
        this(context, null);
    }

    public MultToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children directly to the toolbar,
        // which must happen before bind so the ids can be found.
        View.inflate(context, R.layout.view_mult_toolbar, this);
        ButterKnife.bind(this);
    }

    private void init() {

    }

    /**
     * 设置中间view的显示,内容,颜色
     * @param isVisible
     * @param textRes
     * @param color
     */
    public void setMidTextView(boolean isVisible, int textRes,int color){
        // textRes is a string resource id passed to setText, and color is a color value rather
        // than a resource id. When hidden, the text and color keep their earlier values.
        if(isVisible){
            tvToolbarMid.setVisibility(View.VISIBLE);
            tvToolbarMid.setText(textRes);
            tvToolbarMid.setTextColor(color);
        }else{
            tvToolbarMid.setVisibility(View.GONE);
        }
    }

    /**
     * 设置边缘的view显示类型
     * @param pos pos
     * @param viewType viewTyoe
     */
    public void setEdgeView(int pos, int viewType,int res,int color){
        // This overload always makes the chosen edge visible and cannot hide it.
        if(pos==POS_LEFT){
            subToolbarLeft.setVisibility(View.VISIBLE);
            subToolbarLeft.init(viewType, res, color);
        }else if(pos==POS_RIGHT){
            subToolbarRight.setVisibility(View.VISIBLE);
            subToolbarRight.init(viewType, res, color);
        }
    }

    /**
     * Same as the shorter overload, but with separate icon and text values and an isShow flag.
     * When isShow is false the edge is set to GONE and init is skipped, so its earlier content
     * stays.
     */
    public void setEdgeView(int pos, int viewType,int icon,int text,int color, boolean isShow){
        if(pos==POS_LEFT){
            if(isShow){
                subToolbarLeft.setVisibility(View.VISIBLE);
                subToolbarLeft.init(viewType, icon, text, color);
            }else{
                subToolbarLeft.setVisibility(View.GONE);
            }
        }else if(pos==POS_RIGHT){
            if(isShow){
                subToolbarRight.setVisibility(View.VISIBLE);
                subToolbarRight.init(viewType, icon, text, color);
            }else{
                subToolbarRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置右侧字体颜色
     * @param color color
     */
    public void setRightColor(int color){
        // Only the right edge has a color setter here.
        subToolbarRight.setRightTextColor(color);
    }


    @OnClick({R.id.sub_toolbar_left,  R.id.sub_toolbar_right})
    public void onViewClicked(View view) {
        // Each branch checks listener for null because a click can arrive before
        // setOnEdgeClickListener is called.
        switch (view.getId()) {
            case R.id.sub_toolbar_left:
                if(listener!=null){
                    listener.onLeftClick();
                }
                break;
            case R.id.sub_toolbar_right:
                if(listener!=null){
                    listener.onRightClick();
                }
                break;
        }
    }

    public void setOnEdgeClickListener(OnEdgeClickListener listener){
        this.listener=listener;
    }

    public interface OnEdgeClickListener{
        void onLeftClick();
        void onRightClick();
    }
}
