/*
 * A RelativeLayout that takes its width from the parent and sets its height from a width:height
 * ratio read from the proportion attribute. The ratio is stored as one integer whose digits are
 * split in half, with the first half as width and the second half as height.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.lanlemex.news.R;

public class Scalelayout extends RelativeLayout {

    private int mProportion;

    public Scalelayout(Context context) {
        this(context,null);
    }

    public Scalelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Scalelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta =context.obtainStyledAttributes(attrs,R.styleable.Scalelayout);
        // Defaults to 11, which splits into 1:1 and gives a square.
        mProportion=ta.getInt(R.styleable.Scalelayout_proportion,11);
        ta.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures from the parent's specs first only to learn the available width; the height
        // measured here is replaced below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // 比例的前半位数为宽,后半位数为高
        String proportion=mProportion+"";
        // For 1609 the string halves are "16" and "09", so width_pro is 16 and height_pro is 9.
        String first=proportion.substring(0,proportion.length()/2);
        String second=proportion.substring(proportion.length()/2);
        int width_pro=Integer.parseInt(first);
        int height_pro=Integer.parseInt(second);
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // The cast applies before dividing, so the division is integer: a width of 1080 at 16:9
        // gives 9720 / 16 = 607.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(childWidthSize*height_pro*1.0)/width_pro, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
