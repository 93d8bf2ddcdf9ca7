/*
 * Shows a searchable, paged list of orders and sends item taps to detail, video-sign,
 * face-verification and auto-video upload flows. Data comes from requestOrderList through
 * initData: the first load runs once the tab is both created and visible, pull-to-refresh and
 * reLoad restart at page 1, and scrolling to the bottom asks for the next page. Whether a response
 * replaces or extends orderAllList depends only on whether the refresh spinner is showing, so each
 * full-reload path turns the spinner on before calling initData. currentPage, loadedPage,
 * isLoading and isLoadData are shared by all these paths and by the response handlers.
 */
package com.cylarex.videoproject.order.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.face.FaceLicenseUtil;
import com.cylarex.videoproject.order.activity.FaceLivenessResultActivity;
import com.cylarex.videoproject.order.activity.OrderDetailActivity;
import com.cylarex.videoproject.order.activity.OrderListActivity;
import com.cylarex.videoproject.order.adapter.OrderAllListAdapter;
import com.cylarex.videoproject.order.model.OrderListResult;
import com.cylarex.videoproject.order.model.OrderListResultModel;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.cylarex.videoproject.video.LauncherVideoSignUtils;
import com.cylarex.videoproject.video.UploadAutoVideoUtil;
import com.cylarex.videoproject.video.VideoActivity;
import com.cylarex.videoproject.video.model.AutoVideoModel;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.RxNetTool;
import com.webank.facelight.contants.WbFaceVerifyResult;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class OrderAllListFragment extends LazyFragment {

    private SwipeRefreshLayout sRlOrderList;
    private OrderAllListAdapter orderAllListAdapter;
    /**
     * 1-based page the next request asks for; rows is the page size sent with it.
     */
    private int currentPage = 1;
    private int rows = 10;
    /**
     * Server count of all matching orders; next-page loading stops once orderAllList holds that
     * many.
     */
    private int total = 0;
    /**
     * True only while a next-page request is pending, so a second bottom scroll cannot increment
     * currentPage again and skip a page.
     */
    private boolean isLoading = false;
    // The list request in flight; the next request cancels it.
    private Subscription orderListSubscription;
    // Page of the last successful response, restored when a later request fails.
    private int loadedPage = 1;
    private List<OrderListResult> orderAllList = new ArrayList<>();
    private LinearLayout llNoData;
    private String searchText = "";
    /**
     * isPrepared becomes true once the views exist; isLoadData once a response has succeeded,
     * after which lazyLoad no longer fetches.
     */
    private boolean isPrepared = false;
    private boolean isLoadData = false;
    private FaceLicenseUtil faceLicenseUtil;
    /**
     * Order whose face check is in progress; the result listener set up in init reads it when the
     * outcome arrives.
     */
    private OrderListResult mOrderListResult;


    /**
     * lazyLoad is tried here after init because the visibility hint may already have come before
     * the view existed.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_all_list, container, false);
        init(view);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * Runs from onCreateView and on each visibility change, and fetches only when the views exist,
     * the tab is shown and nothing has loaded yet. isLoadData is set only on success, so a failed
     * first load is retried the next time the tab becomes visible; the spinner goes on first so
     * the response replaces the list.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || isLoadData) {
            return;
        }
        sRlOrderList.setRefreshing(true);
        initData();
    }

    @Override
    public void reLoad(String searchText) {
        Log.e("OrderAllListFragment", "reLoad");
        this.searchText = searchText;
        if (!isPrepared) {
            return;
        }

        // Before the first successful load, a hidden tab leaves the fetch to lazyLoad. A visible
        // one fetches now and cancels a first load still pending.
        if (isLoadData || isVisible) {
            sRlOrderList.setRefreshing(true);
            currentPage = 1;
            isLoading = false;
            initData();
        }

    }

    /**
     * Optionally asks the adapter to refresh its upload-video list, then reloads page 1 only if
     * data was loaded before; unlike the one-argument reLoad, a visible tab with no data yet is
     * left to lazyLoad.
     */
    @Override
    public void reLoad(String searchText, boolean uploadVideo) {
        Log.e("OrderAllListFragment", "reLoad2");
        if (uploadVideo && orderAllListAdapter != null){
            orderAllListAdapter.uploadVideoList();
        }
        this.searchText = searchText;
        if (!isPrepared) {
            return;
        }
        if (isLoadData) {
            sRlOrderList.setRefreshing(true);
            currentPage = 1;
            isLoading = false;
            initData();
        }
    }

    private void init(View view) {
        faceLicenseUtil = new FaceLicenseUtil(getContext());
        llNoData = view.findViewById(R.id.ll_no_data);
        sRlOrderList = view.findViewById(R.id.srl_order_list);
        RecyclerView orderRecyclerView = view.findViewById(R.id.rv_order_all_list);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        orderAllListAdapter = new OrderAllListAdapter(getContext(), orderAllList);
        orderRecyclerView.setAdapter(orderAllListAdapter);
        orderAllListAdapter.setOnItemClickListener(new OrderAllListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                // Started through the hosting activity with request code 777, so the result goes
                // to OrderListActivity's onActivityResult rather than to this fragment.
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                ((OrderListActivity) getActivity()).startActivityForResult(intent, 777);
            }

            // Picks a flow from the order fields: with empty res02 and res06 equal to the string
            // checked below, type "0" is refused with a toast and any other type goes to
            // cloud-room video signing; every other order goes to face verification using res02.
            @Override
            public void onVideoSignClick(final OrderListResult orderListResult) {
                if (orderListResult != null) {

                    Log.e("订单列表全部返回的面签方式   ==", orderListResult.getType());
                    if (TextUtils.isEmpty(orderListResult.getRes02()) && "0".equals(orderListResult.getType()) && "其它证件".equals(orderListResult.getRes06())) {
                        ComUtils.showToast("其它证件,不支持自助面签");
                        return;
                    }

                    if (TextUtils.isEmpty(orderListResult.getRes02()) && !"0".equals(orderListResult.getType()) && "其它证件".equals(orderListResult.getRes06())) {
                        //视频面签
                        final LauncherVideoSignUtils launcherVideoSignUtils = LauncherVideoSignUtils.getIntence();
                        launcherVideoSignUtils.init(orderListResult.getOrderId(), getActivity());
                        launcherVideoSignUtils.loginCloudRoom();
                        launcherVideoSignUtils.setOnCloudLoginListener(new LauncherVideoSignUtils.OnCloudLoginListener() {
                            @Override
                            public void onLoginSuccess(VideoActivity.ServiceMode mServiceMode,int meetId, String password, int stayTime, String queueId) {
                                // Drops the login callback before leaving, then passes the service
                                // mode through VideoActivity's static field and the meeting
                                // details as extras; isFaceSuccess is false because no face check
                                // ran on this path.
                                launcherVideoSignUtils.unRegisterCallBack();
                                Intent intent = new Intent(getContext(), VideoActivity.class);
                                VideoActivity.mServiceMode=mServiceMode;
                                intent.putExtra("meetID", meetId);
                                intent.putExtra("password", password);
                                intent.putExtra("orderId", orderListResult.getOrderId());
                                intent.putExtra("queID", queueId);
                                intent.putExtra("stayTime", stayTime);
                                intent.putExtra("isFaceSuccess", false);
                                Log.e("等待时间", stayTime+"");
                                startActivity(intent);
                            }
                        });

                        return;
                    }

                    // Saved before the permission request so onFaceResult can still tell which
                    // order the check was for.
                    mOrderListResult = orderListResult;
                    //调用人脸识别
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    // All three permissions must be granted for isGranted to be true; if any is
                    // refused only a toast is shown and no face check starts.
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGranted) {
                            if (isGranted) {
                                faceLicenseUtil.requestFaceResult(orderListResult.getRes02());
                            } else {
                                Toast.makeText(getContext(), "授权失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onUploadAutoVideo(AutoVideoModel model) {
                if (model != null) {
                    UploadAutoVideoUtil.getIntence().init(model, (OrderListActivity) getActivity()).loginCloudRoom().setOnUploadAutoVideoListener(new UploadAutoVideoUtil.OnUploadAutoVideoListener() {
                        @Override
                        public void onUploadSuccess() {
                            // After a successful upload a broadcast with this action and
                            // isReloadUploadAutoVideo set to true is sent from the hosting
                            // activity.
                            Intent intent=new Intent();
                            intent.setAction("com.cylarex.videoproject");
                            intent.putExtra("isReloadUploadAutoVideo",true);
                            getActivity().sendBroadcast(intent);
                        }
                    });


                }

            }

        });

        faceLicenseUtil.setOnResultListener(new FaceLicenseUtil.OnResultListener() {
            @Override
            public void onFaceResult(WbFaceVerifyResult wbFaceVerifyResult) {
                // Opens the result screen with the verification outcome and similarity plus the
                // details of the order saved in mOrderListResult.
                Intent intent2 = new Intent(getContext(), FaceLivenessResultActivity.class);
                intent2.putExtra("isFaceSuccess", wbFaceVerifyResult.isSuccess());
                intent2.putExtra("headerImg",mOrderListResult.getRes02());
                intent2.putExtra("orderId", mOrderListResult.getOrderId());
                intent2.putExtra( "processNodeId", mOrderListResult.getProcessNodeId());
                intent2.putExtra( "productId", mOrderListResult.getProductId());
                intent2.putExtra( "contractNumber", mOrderListResult.getContractNumber());
                intent2.putExtra(  "productName", mOrderListResult.getProductName());
                intent2.putExtra( "processNodeName", mOrderListResult.getProcessNodeName());
                intent2.putExtra( "clientName", mOrderListResult.getClientName());
                intent2.putExtra( "similarity", wbFaceVerifyResult.getSimilarity());
                startActivity(intent2);

            }
        });
        //下拉刷新
        sRlOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner stops at once and the list is kept; otherwise page 1 is
                // requested and, since the spinner is already showing, the response replaces the
                // list.
                if (!RxNetTool.isConnected(getContext())) {
                    sRlOrderList.setRefreshing(false);
                    return;
                }
                currentPage = 1;
                isLoading = false;
                initData();
            }
        });


        orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Checks when scrolling stops or settles after a fling; the next page loads only if
            // online, the list is not empty, the last adapter item is visible, no page or refresh
            // is pending and fewer than total orders are held. Example with total 25 and rows 10:
            // after pages 1 and 2 the list holds 20, below 25, so page 3 is requested; at 25
            // paging stops.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当recyclerView滚动到底部时，这里使用的是滚动状态判断，也可以使用滚动的距离判断
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!RxNetTool.isConnected(getContext())) {
                        return;
                    }
                    if (orderAllList.size() == 0) {
                        return;
                    }
                    if (layoutManager.findLastVisibleItemPosition() == orderAllListAdapter.getItemCount() - 1) {
                        if (!isLoading) {
                            if (sRlOrderList.isRefreshing()) {
                                return;
                            }
                            if (orderAllList.size() < total) {
                                isLoading = true;
                                currentPage++;
                                initData();
                            }
                        }

                    }
                }
            }
        });


    }

    private void initData() {
        // Cancelling the earlier call keeps a stale response, such as a next page still pending
        // when a refresh starts, from clearing or appending to the list after the newer one.
        if (orderListSubscription != null) {
            orderListSubscription.unsubscribe();
        }
        orderListSubscription = HttpHelper.getApiService().requestOrderList(searchText, String.valueOf(currentPage), String.valueOf(rows))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OrderListResultModel>(getContext(), false) {
                    @Override
                    protected void _onNext(OrderListResultModel orderListResultModel) {
                        Log.e("全部订单列表", "成功返回" + orderListResultModel.getRecords().size());
                        // A showing spinner means a full reload, so the old rows are dropped
                        // before the page is added; otherwise the page is appended for paging.
                        if (sRlOrderList.isRefreshing()) {
                            sRlOrderList.setRefreshing(false);
                            orderAllList.clear();

                        }
                        if (isLoading) {
                            isLoading = false;
                        }
                        // Remembers the page now shown so _onError can roll currentPage back to
                        // it.
                        loadedPage = currentPage;
                        total = orderListResultModel.getTotal();
                        orderAllList.addAll(orderListResultModel.getRecords());
                        Log.e("全部订单列表", "total" + total);
                        // The empty-state view follows the server total, not the size of the list.
                        if (total > 0) {
                            llNoData.setVisibility(View.GONE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        if (orderAllListAdapter != null) {
                            orderAllListAdapter.setTotal(total);
                            orderAllListAdapter.notifyDataSetChanged();
                        }
                        isLoadData = true;
                    }


                    @Override
                    protected void _onError(String message) {
                        // The spinner stops and a failed page is asked for again by the next load.
                        sRlOrderList.setRefreshing(false);
                        isLoading = false;
                        currentPage = loadedPage;
                        // The response can arrive after the fragment is detached, with no context
                        // for the toast; the paging state above is reset before this check.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }

}
