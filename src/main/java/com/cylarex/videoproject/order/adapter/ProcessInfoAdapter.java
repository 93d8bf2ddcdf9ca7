/*
 * Draws a vertical timeline of process records, one row per ProcessRecordInfo in the given list.
 * Each row joins the interview type code and the node status into a pass or rejection label, shows
 * the node name and a trimmed sign time, and hides the connector line above the first row.
 */
package com.cylarex.videoproject.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.order.model.ProcessRecordInfo;

import java.util.List;

public class ProcessInfoAdapter extends RecyclerView.Adapter<ProcessInfoAdapter.MyViewHolder> {

    Context context;
    List<ProcessRecordInfo> datas;

    public ProcessInfoAdapter(Context context, List<ProcessRecordInfo> datas) {
        this.context=context;
        this.datas =datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.item_process_info,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The first row has nothing above it, so its top connector is hidden; every other row
        // turns both connectors back on because holders are recycled.
        if (position==0){
            holder.tvLineTop.setVisibility(View.INVISIBLE);
        }else{
            holder.tvLineBottom.setVisibility(View.VISIBLE);
            holder.tvLineTop.setVisibility(View.VISIBLE);
        }

        ProcessRecordInfo info=datas.get(position);

        // Codes 0 and 1 select the two interview labels; any other value, including null, leaves
        // the prefix empty, so the label is only the pass or reject text.
        String interviewType=info.getInterviewType();
        String interviewTypeMsg="";
        if ("0".equals(interviewType)){
            interviewTypeMsg="自助面签";
        }else if ("1".equals(interviewType)){
            interviewTypeMsg="坐席面签";
        }

        // Only the string 1 counts as passed; null or any other value shows the error icon and the
        // rejection block with the refusal reason.
        if ("1".equals(info.getOrderNodeStatus())){
            holder.ivProcessType.setImageResource(R.mipmap.icon_success);
            holder.llNoPassed.setVisibility(View.GONE);
            holder.tvProcess_type.setText(interviewTypeMsg+"已通过");
        }else{
            holder.ivProcessType.setImageResource(R.mipmap.icon_error);
            holder.llNoPassed.setVisibility(View.VISIBLE);
            holder.tvReject_rea.setText(info.getRefuseReason());
            holder.tvProcess_type.setText(interviewTypeMsg+"被驳回");
        }

        holder.tvProcess_name.setText(info.getNodeName());
        String signDate=info.getSignDate();
        // Cuts at the last colon, so 09:15:00 becomes 09:15; with no colon, or a null date, the
        // value goes to setText as it is.
        int colon=signDate==null?-1:signDate.lastIndexOf(":");
        holder.tvProcess_time.setText(colon<0?signDate:signDate.substring(0,colon));

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvLineTop,tvLineBottom,tvProcess_name,tvProcess_type, tvProcess_time,tvReject_rea;
        ImageView ivProcessType;
        LinearLayout llNoPassed;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvLineTop=itemView.findViewById(R.id.tv_line_top);
            tvLineBottom=itemView.findViewById(R.id.tv_line_bottom);
            ivProcessType=itemView.findViewById(R.id.iv_process_type);
            llNoPassed=itemView.findViewById(R.id.ll_no_passed);
            tvProcess_name=itemView.findViewById(R.id.tv_process_name);
            tvProcess_type=itemView.findViewById(R.id.tv_process_type);
            tvProcess_time=itemView.findViewById(R.id.tv_process_time);
            tvReject_rea=itemView.findViewById(R.id.tv_reject_rea);

        }
    }
}
