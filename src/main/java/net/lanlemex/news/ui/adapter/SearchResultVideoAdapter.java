/*
 * Binds video search results to a RecyclerView with a single row layout. convert() fills nothing,
 * so each row shows its layout as inflated.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.SearchVideoBean;

/**
 * 搜索的视频界面视频数据适配器
 *
 */
public class SearchResultVideoAdapter extends BaseMultiItemQuickAdapter<SearchVideoBean, BaseViewHolder> {

    List<String> thumbList;

    public SearchResultVideoAdapter(Context context, List<SearchVideoBean> data) {
        super(data);
        // Only type 0 is mapped; items of any other type have no registered layout.
        addItemType(0, R.layout.item_search_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchVideoBean item) {
    }


}
