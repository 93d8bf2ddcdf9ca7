/*
 * Lists one row per monthly amount, labelling each with its month number and its amount in yuan.
 * The row count equals the size of the datas list passed to the constructor, which the adapter
 * keeps by reference.
 */
package com.cylarex.videoproject.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.R;

import java.util.ArrayList;

public class EveryMonthMoneyAdapter extends RecyclerView.Adapter<EveryMonthMoneyAdapter.MyViewHolder> {

    Context context;
    ArrayList<String> datas;

    public EveryMonthMoneyAdapter(Context context, ArrayList<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_every_month_money, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Months count from 1, so position 0 shows "第1个月" and position 11 shows "第12个月".
        holder.tvItemLeft.setText("第" + (position + 1) + "个月");
        // Each string is shown as given with "元" appended and no number formatting, so "1500.00"
        // shows as "1500.00元".
        holder.tvItemRight.setText(datas.get(position) + "元");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvItemLeft;
        TextView tvItemRight;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvItemLeft = itemView.findViewById(R.id.tv_item_left);
            tvItemRight = itemView.findViewById(R.id.tv_item_right);
        }
    }
}
