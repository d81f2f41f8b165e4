/*
 * Shows search-history entries through BaseMultiItemQuickAdapter using a single item type. In each
 * entry, the first occurrence of the current filter text is coloured. setFilteringContent stores
 * the filter and rebinds all rows. convert works out the span for each row and hands it to
 * setTVColor.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.SearchHistoryBean;

public class SearchHistoryAdapter extends BaseMultiItemQuickAdapter<SearchHistoryBean, BaseViewHolder> {

    Context context;
    String searchContent = "";

    public SearchHistoryAdapter(Context context, List<SearchHistoryBean> data) {
        super(data);
        this.context = context;
        // Only type 0 is mapped to a layout, so each SearchHistoryBean must report item type 0.
        addItemType(0, R.layout.item_search_history);
    }

    /**
     * The filter is assumed non-null, because convert reads its length.
     */
    public void setFilteringContent(String searchContent) {
        this.searchContent = searchContent;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.getContent());
        // start and end both default to 0, which gives an empty span, so an empty filter colours
        // nothing.
        int start = 0;
        KLog.e("aaaaaaaaaaa=" + start + "==" + searchContent.length());
        int end = 0;
        if (searchContent.length() > 0) {
            // The match is case-sensitive and finds only the first occurrence. For example,
            // content "hello world" with filter "wor" gives start 6 and end 9.
            start = item.getContent().indexOf(searchContent);
            if (start > -1) {
                end = start + searchContent.length();
            } else {
                // no match: highlight nothing
                start = 0;
            }
        }

        KLog.e(end + "aaaaaaaaaaa=" + start);
        // The coloured text replaces the plain text set at the start of convert.
        setTVColor(item.getContent(), start, end, ContextCompat.getColor(context, R.color.camera_progress_three), tv);

    }

    private void setTVColor(String str, int start, int end, int color, TextView tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // The span covers the characters from start up to but not including end.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }
}
