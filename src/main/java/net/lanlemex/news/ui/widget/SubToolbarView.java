/*
 * A small toolbar slot that shows an image, a text or both, chosen by a type constant passed to
 * one of two init methods. The constructor inflates view_sub_toolbar and binds its views; init
 * then shows, hides and fills them and records the type. A click listener can be stored with
 * setOnSubViewClickListener.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class SubToolbarView extends LinearLayout {
    //类型
    public static final int TYPE_IMAGE = 0; //纯图片
    public static final int TYPE_TEXT = 1;  //纯文字
    public static final int TYPE_IMAGE_TEXT = 2; //文字加图片


    @BindView(R.id.iv_sub_toolbar)
    ImageView ivSubToolbar;
    @BindView(R.id.tv_sub_toolbar)
    TextView tvSubToolbar;
    @BindView(R.id.ll_sub_toolbar)
    LinearLayout llSubToolbar;


    /**
     * Stays TYPE_IMAGE until an init call overwrites it.
     */
    private int type = TYPE_IMAGE;
    private OnSubViewClickListener listener;

    public SubToolbarView(Context context) {
        this(context, null);
    }

    public SubToolbarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.view_sub_toolbar, this);
        ButterKnife.bind(this);


    }

    /**
     * Both views are hidden first, so only the one matching type ends up visible. TYPE_IMAGE_TEXT
     * and unknown types leave both hidden. For TYPE_TEXT, res is used as a string resource id.
     * color goes to setTextColor, which takes a color value.
     */
    public void init(int type, @DrawableRes int res, int color) {
        this.type = type;
        tvSubToolbar.setVisibility(GONE);
        ivSubToolbar.setVisibility(GONE);

        switch (type) {
            case TYPE_IMAGE:
                ivSubToolbar.setVisibility(VISIBLE);
                ivSubToolbar.setImageResource(res);
                break;
            case TYPE_TEXT:
                tvSubToolbar.setVisibility(VISIBLE);
                tvSubToolbar.setText(res);
                tvSubToolbar.setTextColor(color);
                break;
        }
    }

    /**
     * Hides both views, then shows the ones the type calls for. A resource id of 0 is skipped, so
     * the image view keeps whatever drawable it had. Here text is the string resource and res the
     * drawable.
     */
    public void init(int type, @DrawableRes int res, int text, int color) {
        this.type = type;
        tvSubToolbar.setVisibility(GONE);
        ivSubToolbar.setVisibility(GONE);

        // The cast needs the text view's parent to supply LinearLayout params, or it throws
        // ClassCastException; the same params object is edited and written back below.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) tvSubToolbar.getLayoutParams();

        switch (type) {
            case TYPE_IMAGE:
                ivSubToolbar.setVisibility(VISIBLE);
                if (res != 0)
                    ivSubToolbar.setImageResource(res);
                break;
            case TYPE_TEXT:
                tvSubToolbar.setVisibility(VISIBLE);
                if (res != 0)
                    ivSubToolbar.setImageResource(res);
                tvSubToolbar.setTextColor(color);
                tvSubToolbar.setText(text);

                // Text alone sits flush, with no gap left for the hidden image.
                layoutParams.leftMargin = 0;


                break;
            case TYPE_IMAGE_TEXT:
                ivSubToolbar.setVisibility(VISIBLE);
                if (res != 0)
                    ivSubToolbar.setImageResource(res);
                tvSubToolbar.setVisibility(VISIBLE);
                tvSubToolbar.setText(text);
                tvSubToolbar.setTextColor(color);

                // Converts 10dp to pixels at the current density, e.g. 10 × 3.0 = 30px; the int
                // cast drops any fraction.
                layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getContext().getResources().getDisplayMetrics());
                break;
        }

        // Writing the params back makes the margin change take effect; for an unknown type the
        // margin keeps its earlier value.
        tvSubToolbar.setLayoutParams(layoutParams);
    }

    /**
     * Changes only the text color and leaves visibility and content as init set them.
     */
    public void setRightTextColor(int color) {
        tvSubToolbar.setTextColor(color);
    }



    public void setOnSubViewClickListener(OnSubViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubViewClickListener {
        /**
         * 点击事件
         * @param view
         */
        void onClick(View view);
    }


}
