/*
 * Provides one text row per JsonBean, showing its getPickerViewText. Inflated rows are reused
 * through a holder stored in the view's tag.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.JsonBean;

public class ProviceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<JsonBean> options1Items;

    public ProviceAdapter(Context context, ArrayList<JsonBean> options1Items) {
        this.context = context;
        this.options1Items = options1Items;
    }

    @Override
    public int getCount() {
        return options1Items != null ? options1Items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list yields a null item instead of throwing.
        return options1Items != null ? options1Items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder vh;
        // A new row is inflated and tagged with its holder only when there is no view to recycle.
        // Otherwise the holder comes back from the tag, which skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv, null);
            vh = new BankViewHolder();
            vh.content = (TextView) convertView.findViewById(R.id.tv_lv_item);
            convertView.setTag(vh);
        } else {
            vh = (BankViewHolder) convertView.getTag();
        }
        vh.content.setText(options1Items.get(position).getPickerViewText());
        return convertView;
    }

    /**
     * Caches the row's single TextView between reuses.
     */
    private class BankViewHolder {
        private TextView content;
    }
}
