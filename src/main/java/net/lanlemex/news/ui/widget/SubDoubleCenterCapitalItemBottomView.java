/*
 * The bottom row of an investment list item. setData fills three labels: region and industry get
 * fixed headings ("Investment region:", "Investment industry:") placed before them, and the count
 * gets a views suffix placed after it. The labels are bound in the constructor, so setData relies
 * on that inflation having happened.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lanlemex.news.R;

/**
 * 二级页面-投资-item的下面
 */
public class SubDoubleCenterCapitalItemBottomView extends RelativeLayout {

    private final  String LOCAL_HEADER="投资地区：";
    private final  String INDUSTRY_HEADER="投资行业：";
    private final  String LOOK_FOOTER="次浏览";

    @BindView(R.id.tv_sub_double_item_local)
    TextView tvSubDoubleItemLocal;
    @BindView(R.id.tv_sub_double_item_industry)
    TextView tvSubDoubleItemIndustry;
    @BindView(R.id.tv_sub_double_item_look)
    TextView tvSubDoubleItemLook;

    public SubDoubleCenterCapitalItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_sub_double_item_capital_bottom, this);
        ButterKnife.bind(this);
        initView();

    }

    public SubDoubleCenterCapitalItemBottomView(Context context) {
        this(context, null);
    }

    private void initView() {


    }

    public void setData(String local,String industry,String lookCount){

        tvSubDoubleItemLocal.setText(LOCAL_HEADER + local);
        tvSubDoubleItemIndustry.setText(INDUSTRY_HEADER + industry);
        // For lookCount "12" this shows "12次浏览". The strings are concatenated as given, so a null
        // argument shows as "null".
        tvSubDoubleItemLook.setText(lookCount + LOOK_FOOTER);
    }

}
