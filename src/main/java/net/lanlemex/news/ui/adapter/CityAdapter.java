/*
 * Feeds a ListView with the second-level names of one selected province from cascaded pick-list
 * data. When that province has fewer than two second-level entries, it shows the third-level names
 * under its first entry instead. The count, the item lookup and the row text all use this same
 * test, so they always agree.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.lanlemex.news.R;

public class CityAdapter extends BaseAdapter {
    private Context context;
    /**
     * Index into both nested lists; it must be valid in each, and in the fallback case
     * options3Items at that index must have an entry 0.
     */
    private int provicePos;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;

    public CityAdapter(Context context, int provicePos, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items)  {
        this.context = context;
        this.provicePos = provicePos;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    public int getCount() {
        // Example: a province with one city entry and five districts under it reports a count of
        // 5; one with twelve cities reports 12.
        return options2Items.get(provicePos).size()<2?options3Items.get(provicePos).get(0).size():options2Items.get(provicePos).size();
    }

    @Override
    public Object getItem(int position) {
        return options2Items.get(provicePos).size()<2?options3Items.get(provicePos).get(0).get(position):options2Items.get(provicePos).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder vh = null;
        // Row views are inflated once and reused, with the holder kept in the view's tag to skip
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.item_lv, null);
            vh = new BankViewHolder();
            vh.content = (TextView) convertView.findViewById(R.id.tv_lv_item);
            convertView.setTag(vh);
        } else {
            vh = (BankViewHolder) convertView.getTag();
        }
        if (options2Items.get(provicePos).size()<2){//只有一层
            vh.content.setText(options3Items.get(provicePos).get(0).get(position));
        }else {
            vh.content.setText(options2Items.get(provicePos).get(position));
        }
        return convertView;
    }

    private class BankViewHolder {
        private TextView content;
    }
}
