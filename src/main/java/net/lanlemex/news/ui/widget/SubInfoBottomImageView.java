/*
 * Shows up to three images in fixed ImageView slots and loads each string through GlideUtil.
 * setImages first hides all the slots, then loads and reveals only as many as the list holds,
 * filling from the first slot.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.util.GlideUtil;

public class SubInfoBottomImageView extends LinearLayout {
    @BindView(R.id.iv_sub_info_bottom_1)
    ImageView ivSubInfoBottom1;
    @BindView(R.id.iv_sub_info_bottom_2)
    ImageView ivSubInfoBottom2;
    @BindView(R.id.iv_sub_info_bottom_3)
    ImageView ivSubInfoBottom3;
    @BindView(R.id.ll_sub_info_bottom_image_container)
    LinearLayout llSubInfoBottomImageContainer;

    public SubInfoBottomImageView(Context context) {
        this(context, null);
    }

    public SubInfoBottomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_sub_info_bottom_image, this);
        ButterKnife.bind(this);
    }

    public void setImages(String[] images) {

    }

    public void setImages(List<String> images) {
        // An empty list is logged and returns early, leaving the slots as they were; a null list
        // throws here.
        if (images.size() < 1) {
            KLog.e("images size small");
            return;
        }

        // Hiding all three first clears slots left visible by an earlier, longer list; INVISIBLE,
        // unlike GONE, keeps the space of each hidden slot.
        ivSubInfoBottom3.setVisibility(INVISIBLE);
        ivSubInfoBottom2.setVisibility(INVISIBLE);
        ivSubInfoBottom1.setVisibility(INVISIBLE);

        // Falls through so that every image up to the list size is shown
        switch (images.size()) {
            // A list with more than three entries shows its first three.
            default:
            // Example: a list of two enters at case 2, loads index 1 into slot 2 and index 0 into
            // slot 1, and slot 3 stays hidden.
            case 3:
                GlideUtil.load(getContext(), images.get(2), ivSubInfoBottom3);
                ivSubInfoBottom3.setVisibility(VISIBLE);
            case 2:
                GlideUtil.load(getContext(), images.get(1), ivSubInfoBottom2);
                ivSubInfoBottom2.setVisibility(VISIBLE);
            case 1:
                GlideUtil.load(getContext(), images.get(0), ivSubInfoBottom1);
                ivSubInfoBottom1.setVisibility(VISIBLE);
                break;
        }
    }
}
