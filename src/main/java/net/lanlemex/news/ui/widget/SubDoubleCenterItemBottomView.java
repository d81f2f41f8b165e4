/*
 * Hosts one of two bottom-row views inside a single FrameLayout and swaps between them by the
 * integer type passed to setData. The constructor inflates the layout into this view and binds the
 * container, so that setData can use it. Each child view is created only on its first use and then
 * kept, so switching types back and forth reuses the same two instances.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class SubDoubleCenterItemBottomView extends FrameLayout {
    public static final int TYPE_DC_PROJECT_BOTTOM = 0;
    public static final int TYPE_DC_CAPITAL_BOTTOM = 1;

    /**
     * Holds the type last passed to setData; it starts as the project type.
     */
    private int type = TYPE_DC_PROJECT_BOTTOM;

    @BindView(R.id.fl_sub_dc_item_bottom)
    FrameLayout flSubDcItemBottom;
    SubDoubleCenterProjectItemBottomView subDoubleCenterProjectItemBottomView;
    SubDoubleCenterCapitalItemBottomView subDoubleCenterCapitalItemBottomView;

    public SubDoubleCenterItemBottomView(Context context) {
        this(context, null);
    }

    public SubDoubleCenterItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_sub_double_item_bottom, this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        
    }

    /**
     * A type other than the two constants leaves the container and both children untouched, but it
     * is still stored in the field.
     */
    public void setData(int type, String local, String industry, String lookCount){
        this.type = type;
        if(type == TYPE_DC_PROJECT_BOTTOM){
            if(subDoubleCenterProjectItemBottomView == null){
                subDoubleCenterProjectItemBottomView = new SubDoubleCenterProjectItemBottomView(getContext());
            }
            subDoubleCenterProjectItemBottomView.setData(local, industry, lookCount);
            // Clearing first keeps a single child in the container, and it detaches the current
            // child; re-adding a view that still has a parent would throw IllegalStateException.
            flSubDcItemBottom.removeAllViews();
            flSubDcItemBottom.addView(subDoubleCenterProjectItemBottomView);
        }else if(type == TYPE_DC_CAPITAL_BOTTOM){
            if(subDoubleCenterCapitalItemBottomView == null){
                subDoubleCenterCapitalItemBottomView = new SubDoubleCenterCapitalItemBottomView(getContext());
            }
            subDoubleCenterCapitalItemBottomView.setData(local, industry, lookCount);
            flSubDcItemBottom.removeAllViews();
            flSubDcItemBottom.addView(subDoubleCenterCapitalItemBottomView);
        }
    }
}
