/*
 * Shows the current user's orders as a RecyclerView list with a trailing footer row that reports
 * paging progress. The constructor loads the user's locally saved video records, newest first,
 * into videoList, and uploadVideoList reloads them. Binding an order row first deletes local video
 * records that no longer match the order. It then styles the row by its orderState code and checks
 * videoList to decide whether to offer an upload button. Clicks go to the OnItemClickListener set
 * by the caller, and the footer text only switches to its finished form once setTotal has been
 * given the total number of orders.
 */
package com.cylarex.videoproject.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.db.AutoVideoModelDao;
import com.cylarex.videoproject.order.model.OrderListResult;
import com.cylarex.videoproject.video.model.AutoVideoModel;

import java.util.List;

public class OrderAllListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<OrderListResult> list;
    private AutoVideoModelDao autoVideoModelDao;
    /**
     * Local video records of the current user, newest CreateDate first. Rows in states 2 and 3
     * scan it for a record of their order, and the cleanup in onBindViewHolder asks it to drop
     * each record it deletes from the database.
     */
    private List<AutoVideoModel> videoList;

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    /**
     * Number of orders that can be loaded in all. The footer compares its own position against it,
     * so while it is still 0 a non-empty list always shows the loading footer.
     */
    private int total = 0;

    public OrderAllListAdapter(Context mContext, List<OrderListResult> list){
        this.mContext=mContext;
        this.list=list;
        autoVideoModelDao = AppApplication.getInstance().getDaoSession().getAutoVideoModelDao();
        // Filters by the logged-in user's id and sorts descending by CreateDate, so the first
        // record found for an order in videoList is its most recent one.
        videoList = autoVideoModelDao.queryBuilder().where(AutoVideoModelDao.Properties.UserId.eq(AppApplication.getInstance().getId()))
                .orderDesc(AutoVideoModelDao.Properties.CreateDate).list();
    }

    public void setTotal(int total){
        this.total = total;
    }

    /**
     * Re-runs the constructor's query so records saved since then are picked up; rows already on
     * screen only reflect it when they are bound again.
     */
    public void uploadVideoList(){
        videoList = autoVideoModelDao.queryBuilder().where(AutoVideoModelDao.Properties.UserId.eq(AppApplication.getInstance().getId()))
                .orderDesc(AutoVideoModelDao.Properties.CreateDate).list();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields TYPE_ITEM or TYPE_FOOTER, so one of the two branches always
        // assigns the holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_all_list, parent, false);
            holder = new ItemViewHolder(view);
        } else if(viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_footview, parent, false);
            holder = new FootViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == TYPE_ITEM){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            OrderListResult orderListResult=list.get(position);
            // The loop below queries local records by order id alone, not by user, on every bind.
            // It runs before the state branches because those branches read videoList to decide on
            // the upload button.
            int orderState = orderListResult.getOrderState();
            //查询是否有本地视频
            for(AutoVideoModel autoVideoModel : autoVideoModelDao.queryBuilder().where(AutoVideoModelDao.Properties.OrderId.eq(orderListResult.getOrderId())).list()){
            if(null != autoVideoModel){
                String node_id = autoVideoModel.getProcessNodeId();
                // A record is deleted when the order is in state 0, or when the order is in any
                // other state and the record's non-null process node id differs from the order's
                // current node. For example, an order in state 2 now at node B loses a record
                // saved at node A. A record with a null node id survives unless the state is 0.
                if(orderState != 0 && node_id != null && !node_id.equals(orderListResult.getProcessNodeId())){
                    autoVideoModelDao.delete(autoVideoModel);
                    videoList.remove(autoVideoModel);
                }else if(orderState == 0){
                    autoVideoModelDao.delete(autoVideoModel);
                    videoList.remove(autoVideoModel);
                }
            }
            }
            itemViewHolder.tvContractCodeNum.setText(orderListResult.getContractNumber());
            itemViewHolder.tvBorrowerName.setText(orderListResult.getClientName());
            itemViewHolder.tvProduct.setText(orderListResult.getProductName());
            String orderTime = orderListResult.getUpdateTime();
            if (orderTime==null){
                orderTime = "";
            }
            // Drops everything from the last colon on, so a time of 12:30:45 shows as 12:30; a
            // value without a colon, including null turned into an empty string, is shown
            // unchanged.
            int lastColon = orderTime.lastIndexOf(":");
            itemViewHolder.tvOrderTime.setText(lastColon >= 0 ? orderTime.substring(0,lastColon) : orderTime);
            // Reset on every bind because a recycled holder can still carry the re-sign label set
            // in the state 2 and 3 branches.
            itemViewHolder.tvLaunchSign.setText("发起面签");

            // Each branch sets visibility, enabled state and colours explicitly because holders
            // are reused across rows of different states; a state outside 0 to 4 leaves whatever
            // the recycled holder last showed.
            if (orderState == 0){
                //已完成
                itemViewHolder.tvOrderType.setText("已完成");
                itemViewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.text_green));
                itemViewHolder.tvLcjdType.setText("已完成");
                itemViewHolder.tvLcjdType.setTextColor(mContext.getResources().getColor(R.color.colorDark));
                itemViewHolder.llIsReject.setVisibility(View.GONE);
                itemViewHolder.rlBtnOption.setVisibility(View.GONE);
                itemViewHolder.tvLaunchSign.setEnabled(false);
                itemViewHolder.tvUploadAutoVideo.setVisibility(View.GONE);
            } else if (1 == orderState){
                //待审核
                itemViewHolder.tvOrderType.setText("待审核");
                itemViewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                itemViewHolder.tvLcjdType.setText(orderListResult.getProcessNodeName()+"待审核");
                itemViewHolder.tvLcjdType.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                itemViewHolder.llIsReject.setVisibility(View.GONE);
                itemViewHolder.rlBtnOption.setVisibility(View.VISIBLE);
                itemViewHolder.tvLaunchSign.setEnabled(false);
                itemViewHolder.tvLaunchSign.setBackgroundResource(R.drawable.dra_order_list_bg_gray_shape);
                itemViewHolder.tvLaunchSign.setTextColor(mContext.getResources().getColor(R.color.text_sign_color_gray));
                itemViewHolder.tvUploadAutoVideo.setVisibility(View.GONE);
            }  else if(2 == orderState){
                //待面签
                itemViewHolder.tvOrderType.setText("待面签");
                itemViewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.text_oriange));
                itemViewHolder.tvLcjdType.setText(orderListResult.getProcessNodeName()+"待面签");
                itemViewHolder.tvLcjdType.setTextColor(mContext.getResources().getColor(R.color.text_oriange));
                itemViewHolder.llIsReject.setVisibility(View.GONE);
                itemViewHolder.rlBtnOption.setVisibility(View.VISIBLE);
                itemViewHolder.tvLaunchSign.setEnabled(true);
                itemViewHolder.tvLaunchSign.setBackgroundResource(R.drawable.dra_textviewbtn1_bg_shape_select);
                itemViewHolder.tvLaunchSign.setTextColor(mContext.getResources().getColor(R.color.white));
                // onItemClickListener is read at click time, so a listener set after binding still
                // gets the click; the closure captures this row's own orderListResult.
                itemViewHolder.tvLaunchSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onVideoSignClick(orderListResult);
                        }
                    }
                });
                // A null or empty videoList hides the upload button. Otherwise the first record
                // with this order's id, the newest because of the query order, is offered for
                // upload and the sign button is relabelled for signing again.
                if(videoList != null && videoList.size() > 0){
                    AutoVideoModel autoVideoModelCurrent = null;
                    boolean isNeedUpVideo = false;
                    for(AutoVideoModel model : videoList){
                        if(model.getOrderId().equals(orderListResult.getOrderId())){
                            autoVideoModelCurrent = model;
                            isNeedUpVideo = true;
                            break;
                        }
                    }
                    itemViewHolder.tvUploadAutoVideo.setVisibility(isNeedUpVideo ? View.VISIBLE : View.GONE);
                    // Copied into a final local so the click listener can capture it; it is
                    // non-null whenever that listener is attached.
                    final AutoVideoModel finalAutoVideoModelCurrent = autoVideoModelCurrent;
                    if(isNeedUpVideo){
                        itemViewHolder.tvUploadAutoVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(onItemClickListener != null){
                                    onItemClickListener.onUploadAutoVideo(finalAutoVideoModelCurrent);
                                }
                            }
                        });
                        itemViewHolder.tvLaunchSign.setText("重新面签");
                    }
                }else{
                    itemViewHolder.tvUploadAutoVideo.setVisibility(View.GONE);
                }
            } else if(3 == orderState){
                //被驳回
                itemViewHolder.tvOrderType.setText("被驳回");
                itemViewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.text_red));
                itemViewHolder.tvLcjdType.setText(orderListResult.getProcessNodeName()+"被驳回");
                itemViewHolder.tvLcjdType.setTextColor(mContext.getResources().getColor(R.color.text_red));
                itemViewHolder.llIsReject.setVisibility(View.VISIBLE);
                itemViewHolder.rlBtnOption.setVisibility(View.VISIBLE);
                // Only state 3 shows the rejection block, filled with the order's refusal reason.
                itemViewHolder.tvRejectReason.setText(orderListResult.getRefuseReason());
                itemViewHolder.tvLaunchSign.setEnabled(true);
                itemViewHolder.tvLaunchSign.setBackgroundResource(R.drawable.dra_textviewbtn1_bg_shape_select);
                itemViewHolder.tvLaunchSign.setTextColor(mContext.getResources().getColor(R.color.white));
                itemViewHolder.tvLaunchSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemClickListener != null){
                            onItemClickListener.onVideoSignClick(orderListResult);
                        }
                    }
                });
                // Same lookup as in the state 2 branch.
                if(videoList != null && videoList.size() > 0){
                    AutoVideoModel autoVideoModelCurrent = null;
                    boolean isNeedUpVideo = false;
                    for(AutoVideoModel model : videoList){
                        if(model.getOrderId().equals(orderListResult.getOrderId())){
                            isNeedUpVideo = true;
                            autoVideoModelCurrent = model;
                            break;
                        }
                    }

                    itemViewHolder.tvUploadAutoVideo.setVisibility(isNeedUpVideo ? View.VISIBLE : View.GONE);
                    final AutoVideoModel finalAutoVideoModelCurrent = autoVideoModelCurrent;
                    if(isNeedUpVideo){
                        itemViewHolder.tvUploadAutoVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(onItemClickListener != null){
                                    onItemClickListener.onUploadAutoVideo(finalAutoVideoModelCurrent);
                                }
                            }
                        });
                        itemViewHolder.tvLaunchSign.setText("重新面签");
                    }
                }else{
                    itemViewHolder.tvUploadAutoVideo.setVisibility(View.GONE);
                }
            }else if(4 == orderState){
                //已失效
                itemViewHolder.tvOrderType.setText("已失效");
                itemViewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.colorDark1));
                itemViewHolder.tvLcjdType.setText("已失效");
                itemViewHolder.tvLcjdType.setTextColor(mContext.getResources().getColor(R.color.colorDark1));
                itemViewHolder.llIsReject.setVisibility(View.GONE);
                itemViewHolder.rlBtnOption.setVisibility(View.GONE);
                itemViewHolder.tvLaunchSign.setEnabled(false);
                itemViewHolder.tvUploadAutoVideo.setVisibility(View.GONE);
            }

            // Attached to every item row whatever its state, and passes only the order id.
            itemViewHolder.llGoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(orderListResult.getOrderId());
                    }
                }
            });
        }else if(getItemViewType(position) == TYPE_FOOTER){
            FootViewHolder footViewHolder=(FootViewHolder)holder;
            // The footer sits at index list.size(), so this matches total once every order is
            // loaded. With total 25 and 25 rows, the footer at position 25 hides the spinner and
            // shows the all-loaded text; with 20 rows loaded it keeps the spinner.
            if (position==total){
                footViewHolder.pbLoadingMore.setVisibility(View.GONE);
                footViewHolder.tvLoadingMore.setText("已加载全部");
            }else{
                footViewHolder.pbLoadingMore.setVisibility(View.VISIBLE);
                footViewHolder.tvLoadingMore.setText("加载中...");
            }
        }
    }


    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the footer; otherwise one extra slot is added for
        // the footer, so 10 orders give 11 items.
        return list.size()==0 ? 0 : list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is the footer: with 10 orders, position 10 gives 11, which equals
        // getItemCount().
        int lastPositiion = position + 1;
        if(lastPositiion == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    /**
     * Views of one item_order_all_list row, looked up once when the row is inflated; the state
     * branches toggle them on each bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvContractCodeNum,tvOrderType,tvBorrowerName,tvProduct,tvLcjdType,tvRejectReason,tvOptionSuggest,tvLaunchSign,tvOrderTime;
        LinearLayout llGoDetail,llIsReject;
        RelativeLayout rlBtnOption;
        TextView tvUploadAutoVideo;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContractCodeNum=itemView.findViewById(R.id.tv_contract_code_num);
            tvOrderType=itemView.findViewById(R.id.tv_order_type);
            tvBorrowerName=itemView.findViewById(R.id.tv_borrower_name);
            tvProduct=itemView.findViewById(R.id.tv_product);
            tvLcjdType=itemView.findViewById(R.id.tv_lcjd_type);
            tvRejectReason=itemView.findViewById(R.id.tv_reject_reason);
            tvOptionSuggest=itemView.findViewById(R.id.tv_option_suggest);
            tvLaunchSign=itemView.findViewById(R.id.tv_launch_sign);
            tvOrderTime=itemView.findViewById(R.id.tv_order_time);

            llGoDetail=itemView.findViewById(R.id.ll_go_detail);
            llIsReject=itemView.findViewById(R.id.ll_isreject);
            rlBtnOption=itemView.findViewById(R.id.rl_btn_option);
            tvUploadAutoVideo = itemView.findViewById(R.id.tv_upload_autovideo);


        }
    }

    /**
     * Views of the footer layout; binding only changes the spinner and its text.
     */
    class FootViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llLoadMore;
        ProgressBar pbLoadingMore;
        TextView tvLoadingMore;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            llLoadMore = itemView.findViewById(R.id.ll_loadmore);
            pbLoadingMore = itemView.findViewById(R.id.pb_loading_more);
            tvLoadingMore = itemView.findViewById(R.id.tv_loading_more);
        }
    }


    /**
     * Callbacks for row taps: opening details by order id, starting or redoing signing for an
     * order, and uploading a saved local video record.
     */
    public interface OnItemClickListener{
        void onItemClick(String orderId);
        void onVideoSignClick(OrderListResult orderListResult);
        void onUploadAutoVideo(AutoVideoModel autoVideoModel);
    }
    private OrderAllListAdapter.OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OrderAllListAdapter.OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
}
