/*
 * Shows one topic block: a title, a description and a FrameLayout into which one news row layout
 * is inflated, chosen by a numeric show type. The constructor inflates the block and binds its
 * three views, so initView can only be called after construction. initView(int) inflates an empty
 * row for a type. initView(SpecialsBean) also fills the title and description, then the row's
 * title, its source/comment/time footer and its thumbnails from the bean's content before adding
 * the row. Each call appends another row to the container and never removes earlier ones.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.InfoContentListResponseBean;
import net.lanlemex.news.util.CustomizeBlankjTimeUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.StringUtil;

public class SubInfoTopicView extends LinearLayout {

    @BindView(R.id.tv_sub_info_item_topic_title)
    TextView tvSubInfoItemTopicTitle;
    @BindView(R.id.tv_sub_info_item_topic_sub_title)
    TextView tvSubInfoItemTopicSubTitle;
    /**
     * Receives the inflated rows; nothing in this class clears it.
     */
    @BindView(R.id.fl_sub_info_main_container)
    FrameLayout flSubInfoMainContainer;

    public SubInfoTopicView(Context context) {
        this(context, null);
    }

    public SubInfoTopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's children to this view, and bind must
        // run afterwards so the @BindView fields can find them.
        View.inflate(context, R.layout.view_sub_info_topic, this);
        ButterKnife.bind(this);
    }




    /**
     * Maps type 1..5 to a row layout; 2 and any other value, such as 0 or 9, keep the plain-text
     * row. Inflating with attachToRoot false applies the container's layout params, and the row is
     * then added explicitly.
     */
    public void initView(int type) {
        int layout = R.layout.item_info_sub_text;

        switch (type) {
            case 1:
                layout = R.layout.item_info_sub_right_img;
                break;
            case 2:
                layout = R.layout.item_info_sub_text;
                break;
            case 3:
                layout = R.layout.item_info_sub_bottom_three_img;
                break;
            case 4:
                layout = R.layout.item_info_sub_bottom_big_img;
                break;
            case 5:
                layout = R.layout.item_info_sub_bottom_video;
                break;
        }


        View view = LayoutInflater.from(getContext()).inflate(layout, flSubInfoMainContainer, false);

        flSubInfoMainContainer.addView(view);
    }


    /**
     * Needs specialBean and its content to be non-null, since both are dereferenced without
     * checks.
     */
    public void initView(InfoContentListResponseBean.SpecialsBean specialBean) {

        int layout = R.layout.item_info_sub_text;

        tvSubInfoItemTopicTitle.setText(specialBean.getTitle());
        tvSubInfoItemTopicSubTitle.setText(specialBean.getDescription());

        // For a null or empty show type this only logs; the title and description above are still
        // set but no row is added.
        if (TextUtils.isEmpty(specialBean.getContent().getShowtype())) {
            KLog.e("specialBean.getContent().getShowtype() is null");
        } else {
            // Integer.parseInt throws NumberFormatException for a non-numeric show type. A number
            // outside 1..5 keeps the plain-text row, e.g. "7" gives item_info_sub_text.
            switch (Integer.parseInt(specialBean.getContent().getShowtype())) {
                case 1:
                    layout = R.layout.item_info_sub_right_img;
                    break;
                case 2:
                    layout = R.layout.item_info_sub_text;
                    break;
                case 3:
                    layout = R.layout.item_info_sub_bottom_three_img;
                    break;
                case 4:
                    layout = R.layout.item_info_sub_bottom_big_img;
                    break;
                case 5:
                    layout = R.layout.item_info_sub_bottom_video;
                    break;
            }


            // Each row layout must contain tv_sub_info_item_title and sub_info_item_bottom_view;
            // otherwise findViewById returns null and the calls below throw.
            View view = LayoutInflater.from(getContext()).inflate(layout, flSubInfoMainContainer, false);

            //标题初始化
            TextView subInfoTitle = view.findViewById(R.id.tv_sub_info_item_title);
            subInfoTitle.setText(specialBean.getContent().getTitle());
            //底部View
            SubInfoItemBottomView subInfoItemBottomView = view.findViewById(R.id.sub_info_item_bottom_view);

            // updatetime is parsed as a long and turned into a relative time string, so a
            // non-numeric value throws NumberFormatException; both trailing flags are false here.
            subInfoItemBottomView.setData(specialBean.getContent().getCopyfrom(),
                    specialBean.getContent().getComments(),
                    CustomizeBlankjTimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(specialBean.getContent().getUpdatetime())),
                    false, false);
            if (TextUtils.isEmpty(specialBean.getContent().getShowtype())) {
                flSubInfoMainContainer.addView(view);
            } else {
                // Types 1, 4 and 5 show one image from the first thumbnail, and type 3 needs at
                // least three. Type 2 and other values load no image.
                switch (Integer.parseInt(specialBean.getContent().getShowtype())) {
                    case 1:
                    case 4:
                    case 5:

                        //加载图片
                        List<String> thumbList = StringUtil.getThumbList(specialBean.getContent().getThumb2());
                        ImageView imageView = view.findViewById(R.id.iv_sub_info_item);

                        if (thumbList != null && thumbList.size() > 0) {
                            GlideUtil.load(getContext(), thumbList.get(0), imageView);

                        } else {
                            KLog.e("thumbList not have image");
                            // Returning here skips addView, so a row whose thumbnail list is null
                            // or empty is never shown.
                            return;
                        }

                        break;
                    case 3:

                        KLog.d("thumb2: " + specialBean.getContent().getThumb2());
                        List<String> threeList = StringUtil.getThumbList(specialBean.getContent().getThumb2());
                        // Fewer than three thumbnails, e.g. two, take the else branch, and the row
                        // is dropped the same way.
                        if (threeList != null && threeList.size() >= 3) {

                            SubInfoBottomImageView subInfoBottomImageView = view.findViewById(R.id.sub_info_bottom_image_view);
                            for (String s : threeList) {
                                KLog.d(s);
                            }
                            // The whole list is handed over, including any entries past the third.
                            subInfoBottomImageView.setImages(threeList);
                        } else {
                            KLog.e("thumbList not have image");
                            return;
                        }

                        break;
                }
                // Reached for type 2, for unknown types and for image rows whose images were set.
                flSubInfoMainContainer.addView(view);
            }
        }


    }
}
