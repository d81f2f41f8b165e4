/*
 * Shows a RecyclerView list of consume-history records, one row per ItemsBean with its title, time
 * and consume amount. The list is given at construction and can be swapped with refresh, which
 * redraws every row.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.ConsumeHistoryBean;

public class ConsumeHistoryAdapter extends RecyclerView.Adapter<ConsumeHistoryAdapter.ConsumeViewHolder> {

    private Context context;
    private List<ConsumeHistoryBean.ItemsBean> list;

    public ConsumeHistoryAdapter(Context context, List<ConsumeHistoryBean.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference rather than appending, so paging callers must pass the combined
     * list; a null list shows no rows.
     */
    public void refresh(List<ConsumeHistoryBean.ItemsBean> bean) {
        list = bean;
        notifyDataSetChanged();
    }


    @Override
    public ConsumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row use the parent's layout
        // params while RecyclerView attaches it itself.
        return new ConsumeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_consume_history, parent, false));
    }


    @Override
    public void onBindViewHolder(ConsumeViewHolder holder, int position) {
        // getCtime and getConsume are put into the TextViews as they are, with no formatting.
        holder.do_something.setText(list.get(position).getTitle());
        holder.consume_date.setText(list.get(position).getCtime());
        holder.consume_snb.setText(list.get(position).getConsume());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the three text views once per created row, so binding only sets text.
     */
    public class ConsumeViewHolder extends RecyclerView.ViewHolder {

        TextView consume_snb;
        TextView consume_date;
        TextView do_something;


        public ConsumeViewHolder(View itemView) {
            super(itemView);
            consume_snb = (TextView) itemView.findViewById(R.id.consume_snb);
            consume_date = (TextView) itemView.findViewById(R.id.consume_date);
            do_something = (TextView) itemView.findViewById(R.id.do_something);


        }
    }
}
