/*
 * Shows a single text value in a TextView that the constructor inflates from its own layout and
 * binds; this binding must happen before setData runs.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class SubDoubleCenterItemCapitalView extends RelativeLayout {
    @BindView(R.id.tv_sub_double_item_capital)
    TextView tvSubDoubleItemCapital;
    
    public SubDoubleCenterItemCapitalView(Context context) {
        this(context, null);
    }

    public SubDoubleCenterItemCapitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_double_item_capitall, this);
        // Binding must follow inflate so that the TextView field is non-null when setData runs.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        
    }

    public void setData(String money) {
        // Null and empty input both show as empty text, so a null never reaches setText.
        if (TextUtils.isEmpty(money))
            tvSubDoubleItemCapital.setText("");
        else
            tvSubDoubleItemCapital.setText(money);
    }
}
