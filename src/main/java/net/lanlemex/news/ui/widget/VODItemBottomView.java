/*
 * Bottom bar for a VOD item: the constructors only inflate view_vod_item_bottom into this
 * RelativeLayout and run ButterKnife.bind, with no fields or behaviour of its own.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.lanlemex.news.R;

/**
 * VOD 底部View
 */
public class VODItemBottomView extends RelativeLayout {


    public VODItemBottomView(Context context) {
        this(context, null);
    }

    public VODItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_vod_item_bottom, this);


        ButterKnife.bind(this);
    }


}
