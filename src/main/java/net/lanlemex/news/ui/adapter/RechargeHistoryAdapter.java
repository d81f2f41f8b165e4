/*
 * Shows recharge records, one row each with order number, amount and time. refresh replaces the
 * list with the items of a new RechargeHistoryBean and redraws every row. The constructor's list
 * is therefore dropped on refresh, not merged.
 */
package net.lanlemex.news.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.socks.library.KLog;

import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.RechargeHistoryBean;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.RechargeViewHolder> {
    private Context context;
    private List<RechargeHistoryBean.RechargeItem> list;

    public RechargeHistoryAdapter(Context context, List<RechargeHistoryBean.RechargeItem> list) {
        this.context = context;
        this.list = list;
    }

    public void refresh(RechargeHistoryBean bean) {
        // The reference is replaced, not copied. If getItems returns null, getItemCount shows zero
        // rows.
        list = bean.getItems();
        notifyDataSetChanged();
    }

    @Override
    public RechargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RechargeViewHolder holder, int position) {
        // Logs the list size once per bound row.
        KLog.e("dfgdfgdf===," + list.size());
        holder.order_number.setText(list.get(position).getOrderno());
        // The amount is wrapped in fixed prefix and unit text; for example, a money value of 30 is
        // shown as the prefix, then 30, then the unit.
        holder.recharge_amount.setText("充值" + list.get(position).getMoney() + "元");
        holder.recharge_date.setText(list.get(position).getCtime());

    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so onBindViewHolder is never called against it.
        return list != null ? list.size() : 0;

    }

    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        TextView order_number;
        TextView recharge_amount;
        TextView recharge_date;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            order_number = (TextView) itemView.findViewById(R.id.order_number);
            recharge_amount = (TextView) itemView.findViewById(R.id.recharge_amount);
            recharge_date = (TextView) itemView.findViewById(R.id.recharge_date);
        }
    }
}
