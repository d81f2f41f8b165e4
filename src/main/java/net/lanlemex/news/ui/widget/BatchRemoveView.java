/*
 * Inflates view_batch_remove into this LinearLayout, binds its frame container, and through
 * initView adds one list-item layout, chosen by a numeric type, into that frame.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class BatchRemoveView extends LinearLayout {


    @BindView(R.id.fl_sub_info_main_container)
    FrameLayout flSubInfoMainContainer;

    public BatchRemoveView(Context context) {
        this(context, null);
    }

    public BatchRemoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_batch_remove, this);
        ButterKnife.bind(this);
    }

    /**
     * @param type     栏目类型
     */
    public void initView(int type) {
        // The default branch always sets a layout, so 0 is never inflated; types 1 to 5 each pick
        // their own item layout, and any other value, such as 0 or 6, falls back to the text
        // layout.
        int layoutId = 0;
        switch (type) {
            case 1:
                layoutId = R.layout.item_info_sub_right_img;
                break;
            case 2:
                layoutId = R.layout.item_info_sub_text;
                break;
            case 3:
                layoutId = R.layout.item_info_sub_bottom_three_img;
                break;
            case 4:
                layoutId = R.layout.item_info_sub_bottom_big_img;
                break;
            case 5:
                layoutId = R.layout.item_info_sub_bottom_video;
          break;
            default:
                layoutId = R.layout.item_info_sub_text;
        }

        // Inflated without attaching so the frame's layout params apply, then added; every call
        // adds another child, so calling initView twice stacks two items.
        View itemView = LayoutInflater.from(getContext()).inflate(layoutId, flSubInfoMainContainer, false);
        flSubInfoMainContainer.addView(itemView);
    }
}
