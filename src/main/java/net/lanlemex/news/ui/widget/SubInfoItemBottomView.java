/*
 * Fills a bottom row with a source label, a comment count, a time, and optional top and hot marker
 * icons. setData writes the texts, forces the comment visible and then calls setTopOrHot. That
 * method shows or hides the two markers and sets the left margins of the hot icon and the label to
 * match. goneComment can hide the comment afterwards, but a later setData shows it again.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import net.lanlemex.news.R;

public class SubInfoItemBottomView extends RelativeLayout {
    @BindView(R.id.iv_sub_info_item_top)
    ImageView ivSubInfoItemTop;
    @BindView(R.id.iv_sub_info_item_hot)
    ImageView ivSubInfoItemHot;
    @BindView(R.id.tv_sub_info_item_copy_from)
    TextView tvSubInfoItemCopyFrom;
    @BindView(R.id.tv_sub_info_item_comment)
    TextView tvSubInfoItemComment;
    @BindView(R.id.tv_sub_info_item_time)
    TextView tvSubInfoItemTime;

    public SubInfoItemBottomView(Context context) {
        this(context, null);
    }

    public SubInfoItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_sub_info_item_bottom, this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        
    }

    public void setData(String copyFrom, String comment, String time, boolean isTop, boolean isHot){
        // The comment count gets the fixed suffix appended, so a null count shows the text null
        // before it.
        KLog.d("copyFrom: " + copyFrom + " ;comment: " + comment + "isTop: " + isTop + " ;time: " + time);
        tvSubInfoItemCopyFrom.setText(copyFrom);
        tvSubInfoItemComment.setText(comment + "评论");
        tvSubInfoItemComment.setVisibility(VISIBLE);
        tvSubInfoItemTime.setText(time);
        setTopOrHot(isTop, isHot);
    }

    public void goneComment(boolean isGone) {
        if (!isGone)
            tvSubInfoItemComment.setVisibility(VISIBLE);
        else
            tvSubInfoItemComment.setVisibility(GONE);
    }

    private void setTopOrHot(boolean isTop, boolean isHot) {
        RelativeLayout.LayoutParams tvCopyFromParams = (RelativeLayout.LayoutParams) tvSubInfoItemCopyFrom.getLayoutParams();
        RelativeLayout.LayoutParams ivHotParams = (RelativeLayout.LayoutParams) ivSubInfoItemHot.getLayoutParams();
        // getDimension returns pixels as a float, and the cast truncates it to an int.
        int leftMargin = (int) getResources().getDimension(R.dimen.dp_10);
        ivSubInfoItemTop.setVisibility(isTop ? VISIBLE : GONE);
        ivSubInfoItemHot.setVisibility(isHot ? VISIBLE : GONE);
        // Margins by case: hot and top give both the label and the hot icon the dp_10 margin; hot
        // only gives the icon 0 and the label dp_10; top only gives the label dp_10; neither gives
        // the label 0. When hot is off, the hot icon keeps whatever margin it had.
        if (isHot) {
            tvCopyFromParams.leftMargin = leftMargin;
            if (isTop)
                ivHotParams.leftMargin = leftMargin;
            else
                ivHotParams.leftMargin = 0;
        } else {
            if (isTop)
                tvCopyFromParams.leftMargin = leftMargin;
            else
                tvCopyFromParams.leftMargin = 0;
        }
        // Setting the params back is what applies the margin changes at the next layout.
        ivSubInfoItemHot.setLayoutParams(ivHotParams);
        tvSubInfoItemCopyFrom.setLayoutParams(tvCopyFromParams);
    }
}
