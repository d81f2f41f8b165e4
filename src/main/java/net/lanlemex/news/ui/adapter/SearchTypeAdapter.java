/*
 * Backs a list of search categories for an AdapterView with an array of strings, one text row per
 * entry. The row count, the item and the shown text are all read from that same array.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.lanlemex.news.R;

/**
 * 搜索类别的适配器
 */
public class SearchTypeAdapter extends BaseAdapter {

    private Context context;
    private String[] searchTypes;

    public SearchTypeAdapter(Context context, String[] searchTypes) {
        this.context = context;
        this.searchTypes = searchTypes;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list, not an error.
        return searchTypes != null ? searchTypes.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null-safe only for the array itself; a position outside its bounds still throws.
        return searchTypes != null ? searchTypes[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when there is no recycled view. The holder stored in the tag
        // saves the findViewById lookup on reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_type, null);
            vh = new ViewHolder();
            vh.content = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Unlike getItem(), this indexes the array without a null check, but getCount() returns 0
        // for a null array, so no rows are requested in that case.
        vh.content.setText(searchTypes[position]);//设置每个item显示的内容

        return convertView;
    }

    private class ViewHolder {
        private TextView content;

    }
}
