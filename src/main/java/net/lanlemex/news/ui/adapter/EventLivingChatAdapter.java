/*
 * Renders a live event feed with two kinds of entries: type 1 is a chat message from a user, type
 * 2 is a news post with a picture. Both draw a circular avatar and a single text line whose
 * leading label, ending in a full-width colon, is colored gray99. Chat avatars and news pictures
 * are loaded from relative paths prefixed with a fixed media host. News avatars use item.getHead
 * as given.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.EventMessageCommon;
import net.lanlemex.news.ui.widget.CircleImageView;
import net.lanlemex.news.util.CustomizeBlankjTimeUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.ScreenUtils;

public class EventLivingChatAdapter extends BaseMultiItemQuickAdapter<EventMessageCommon, BaseViewHolder> {

    private Context context;

    public EventLivingChatAdapter(Context context, List<EventMessageCommon> data) {
        super(data);
        this.context = context;
        // Each EventMessageCommon must report type 1 or 2; another type matches no case and its
        // row stays unfilled.
        addItemType(1, R.layout.view_event_chat_message);
        addItemType(2, R.layout.view_event_news_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventMessageCommon item) {

        switch (helper.getItemViewType()) {
            case 1:
                CircleImageView chatHead = helper.getView(R.id.civ_head);
                TextView tv_nick_and_content = helper.getView(R.id.tv_nick_and_content);
                // Chat avatars are relative paths, so the host prefix is added; news avatars below
                // are used as given.
                GlideUtil.loadPlaceholderUserHeadCircle(context, "http://media.example/" + item.getCommonMsg().getData().getFuser().getAvatar(), chatHead);
                String nick = item.getCommonMsg().getData().getFuser().getNick() + "：";
                String str = item.getCommonMsg().getData().getFuser().getNick() + "：" + item.getCommonMsg().getData().getMsg();
                SpannableStringBuilder style = new SpannableStringBuilder(str);
                // Only the nickname and its colon are gray; for nick "Ann" the label "Ann：" has
                // length 4, so characters 0 to 3 are colored. EXCLUSIVE_INCLUSIVE makes text
                // inserted at the span's end take the gray too.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray99)), 0, nick.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_nick_and_content.setText(style);
                break;
            case 2:
                TextView tv_time = helper.getView(R.id.tv_time);
                CircleImageView head = helper.getView(R.id.civ_head);
                TextView tv_content = helper.getView(R.id.tv_content);
                ImageView image = helper.getView(R.id.image);
                GlideUtil.loadPlaceholderUserHeadCircle(context, item.getHead(), head);
                // ctime is parsed as a long for the relative-time text; a non-numeric value throws
                // NumberFormatException.
                tv_time.setText(CustomizeBlankjTimeUtil.getFriendlyTimeSpanByNow(Long.parseLong(item.getItemsBean().getCtime())));
                String nickNews = item.getItemsBean().getTitle() + "：";
                String strNews = nickNews + item.getItemsBean().getContent();
                SpannableStringBuilder styleNews = new SpannableStringBuilder(strNews);
                styleNews.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray99)), 0, nickNews.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_content.setText(styleNews);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                // Integer math sizes the picture to three tenths of the screen width at a 113:74
                // ratio; a 1080-pixel screen gives width 324 and height 324*74/113 = 212.
                params.width = ScreenUtils.getScreenWidth(context) * 3 / 10;
                params.height = params.width * 74 / 113;
                // The picture's path is relative and gets the same host prefix as chat avatars.
                GlideUtil.load(context, "http://media.example/" + item.getItemsBean().getImg(), image);
                break;
        }
    }
}
