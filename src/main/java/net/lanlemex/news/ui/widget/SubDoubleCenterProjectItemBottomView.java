/*
 * Fills a bottom row of three TextViews: a location with a fixed header before it, a second text
 * shown as given, and a count with a fixed footer after it. The layout is inflated and bound in
 * the constructor, so setData can be called right after construction.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class SubDoubleCenterProjectItemBottomView extends RelativeLayout {
    @BindView(R.id.tv_sub_double_item_from)
    TextView tvSubDoubleItemFrom;
    @BindView(R.id.tv_sub_info_item_canal)
    TextView tvSubInfoItemCanal;
    @BindView(R.id.tv_sub_double_item_look)
    TextView tvSubDoubleItemLook;

    /**
     * Fixed label text that goes before the location; LOOK_FOOTER goes after the count.
     */
    private final String LOCAL_HEADER = "所有地区：";
    private final String LOOK_FOOTER = "次浏览";

    public SubDoubleCenterProjectItemBottomView(Context context) {
        this(context, null);
    }

    public SubDoubleCenterProjectItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_sub_double_item_project_bottom, this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    /**
     * Plain concatenation: a lookCount of "12" shows "12" followed by the footer, and a null
     * local or lookCount shows the text "null".
     */
    public void setData(String local, String canal, String lookCount) {
        tvSubDoubleItemFrom.setText(LOCAL_HEADER + local);
        // Unlike the other two fields, this value gets no header or footer.
        tvSubInfoItemCanal.setText(canal);
        tvSubDoubleItemLook.setText(lookCount + LOOK_FOOTER);
    }
}
