/*
 * Adapts a list of strings to a ListView, one text row per item. A row is inflated only when no
 * recycled row is offered, and its text view is kept in a holder set as the row's tag. A null list
 * gives zero rows.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

import net.lanlemex.news.R;

/**
 * List adapter for the bank names of the host application, one name per row.
 */
public class BankListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; changes the caller makes show up after notifyDataSetChanged.
     */
    private LinkedList<String> items;

    public BankListAdapter(Context context, LinkedList<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so getView, which reads the list directly, is never
        // asked for a row.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder vh;
        // A recycled row already carries its holder as its tag, so only new rows pay for the
        // inflate and the lookup.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv, null);
            vh = new BankViewHolder();
            vh.content = (TextView) convertView.findViewById(R.id.tv_lv_item);
            convertView.setTag(vh);
        } else {
            vh = (BankViewHolder) convertView.getTag();
        }
        vh.content.setText(items.get(position));
        return convertView;
    }

    private class BankViewHolder {
        private TextView content;
    }
}
