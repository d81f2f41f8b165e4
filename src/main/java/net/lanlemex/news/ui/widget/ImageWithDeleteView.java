/*
 * Compound layout that inflates an image layered with a delete icon into itself and binds both
 * image views; only the main image is exposed, through getImage.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.lanlemex.news.R;

public class ImageWithDeleteView extends RelativeLayout {
    @BindView(R.id.iv_bg_main)
    ImageView ivBgMain;
    @BindView(R.id.iv_right_top_del)
    ImageView ivRightTopDel;

    public ImageWithDeleteView(Context context) {
        this(context, null);

    }

    public ImageWithDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_image_with_delete, this);
        // Binding must follow the inflate, since it looks the two image views up among the
        // children just added.
        ButterKnife.bind(this);
    }

    public ImageView getImage() {
        return ivBgMain;
    }
}
