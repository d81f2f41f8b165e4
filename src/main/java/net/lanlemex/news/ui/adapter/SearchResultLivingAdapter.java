/*
 * Binds live-stream search results to a RecyclerView, using one row layout for every item;
 * convert() leaves each row as inflated.
 */
package net.lanlemex.news.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.SearchLivingBean;

/**
 * 搜索的直播结果界面
 */
public class SearchResultLivingAdapter extends BaseMultiItemQuickAdapter<SearchLivingBean, BaseViewHolder> {



    public SearchResultLivingAdapter(List<SearchLivingBean> data) {
        super(data);
        // Only type 0 is registered, so every item must report type 0 to get a layout.
        addItemType(0, R.layout.item_search_living);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchLivingBean item) {

    }


}
