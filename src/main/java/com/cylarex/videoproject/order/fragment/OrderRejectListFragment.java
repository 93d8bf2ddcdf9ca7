/*
 * Shows a paged, searchable list of orders in a RecyclerView and starts follow-up flows for the
 * order a user taps. Every fetch goes through initData, which cancels any request still pending.
 * Fetches come from lazyLoad on first display, from the two reLoad overloads the host calls, from
 * pull-to-refresh, and from scrolling to the end. These paths share currentPage, loadedPage,
 * isLoading and the spinner state, and the response handler reads them to choose between replacing
 * and appending the list. A tap opens order details, a video sign session, or face verification
 * after a permission request, and the face result opens a result screen.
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

/**
 * 描述： 被驳回的 所有订单
 */

public class OrderRejectListFragment extends LazyFragment {

    /**
     * One-based page number sent with each request. It is reset to 1 on refresh, incremented by
     * end-of-list scrolling, and set back to loadedPage when a request fails.
     */
    private int currentPage = 1;
    /**
     * Page size, sent as a string along with currentPage.
     */
    private int rows = 10;
    /**
     * Item count reported by the last response. Scrolling stops paging once the list holds this
     * many, e.g. total 25 with rows 10 loads pages 1, 2 and 3 and then stops at 25 items.
     */
    private int total = 0;
    /**
     * True while a scroll-triggered next page is pending, so further scroll events cannot skip a
     * page.
     */
    private boolean isLoading = false;
    // The list request in flight; the next request cancels it.
    private Subscription orderListSubscription;
    // Page of the last successful response, restored when a later request fails.
    private int loadedPage = 1;

    private FaceLicenseUtil faceLicenseUtil;
    /**
     * The order chosen for face verification, kept so the asynchronous face result can read its
     * fields. A later tap overwrites it.
     */
    private OrderListResult mOrderListResult;

    /**
     * Backing list shared by reference with the adapter, so it must be mutated in place and
     * followed by notifyDataSetChanged.
     */
    private List<OrderListResult> orderAllList = new ArrayList<>();
    private OrderAllListAdapter orderAllListAdapter;
    private SwipeRefreshLayout sRlOrderList;
    private LinearLayout llNoData;

    /**
     * Filter sent with every request. reLoad replaces it even before the view exists, so the first
     * load uses it.
     */
    private String searchText = "";
    /**
     * Set once the views are bound, which keeps the reload paths from touching sRlOrderList before
     * onCreateView.
     */
    private boolean isPrepared = false;
    /**
     * Set after the first successful response. From then on lazyLoad does nothing and reLoad
     * refreshes.
     */
    private boolean isLoadData = false;

    @Override
    protected void lazyLoad() {
        // Turning the spinner on first matters because _onNext clears the list only while
        // refreshing, so this load replaces rather than appends.
        if (isPrepared && isVisible && !isLoadData) {
            sRlOrderList.setRefreshing(true);
            initData();
        }
    }

    @Override
    public void reLoad(String searchText) {
        Log.e("OrderRejectListFragment", "reLoad");
        this.searchText = searchText;
        // The view is not built yet, so only the search text is kept for the first load.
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

    @Override
    public void reLoad(String searchText, boolean isUploadVideo) {
        // When a video upload is flagged, the adapter refreshes its upload state even if the list
        // itself is not reloaded.
        Log.e("OrderAllListFragment", "reLoad2");
        if (isUploadVideo) {
            if (orderAllListAdapter != null) {
                orderAllListAdapter.uploadVideoList();
            }
        }
        this.searchText = searchText;
        if (!isPrepared) {
            return;
        }
        // Unlike the other overload, this one reloads only after a first successful load, and a
        // visible but unloaded tab is left to lazyLoad.
        if (isLoadData) {
            sRlOrderList.setRefreshing(true);
            currentPage = 1;
            isLoading = false;
            initData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_reject_list, container, false);
        // Views must be bound before isPrepared is set and lazyLoad runs, because lazyLoad uses
        // sRlOrderList.
        init(view);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void init(View view) {
        faceLicenseUtil = new FaceLicenseUtil(getContext());

        llNoData = view.findViewById(R.id.ll_no_data);
        sRlOrderList = view.findViewById(R.id.srl_order_reject_list);
        RecyclerView recyclerView = view.findViewById(R.id.rv_order_reject_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        orderAllListAdapter = new OrderAllListAdapter(getContext(), orderAllList);
        recyclerView.setAdapter(orderAllListAdapter);
        orderAllListAdapter.setOnItemClickListener(new OrderAllListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                //订单详情
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                // The request is started on the host activity, so result code 777 reaches the
                // activity's onActivityResult and not this fragment's.
                intent.putExtra("orderId", id);
                ((OrderListActivity) getActivity()).startActivityForResult(intent, 777);
            }

            @Override
            public void onVideoSignClick(final OrderListResult orderListResult) {
                if (orderListResult != null) {
                    Log.e("订单列表被驳回返回的面签方式   ==", orderListResult.getType());
                    // Three branches. Empty Res02 with type "0" and Res06 "其它证件" only shows a
                    // toast. Empty Res02 with another type and the same Res06 starts a video
                    // session. Every other combination goes to face verification.
                    if (TextUtils.isEmpty(orderListResult.getRes02()) && "0".equals(orderListResult.getType()) && "其它证件".equals(orderListResult.getRes06())) {
                        ComUtils.showToast("其它证件,不支持自助面签");
                        return;
                    }else if (TextUtils.isEmpty(orderListResult.getRes02()) && !"0".equals(orderListResult.getType()) && "其它证件".equals(orderListResult.getRes06())) {
                        // getIntence returns a shared instance, which is re-initialised with this
                        // order and activity before login.
                        final LauncherVideoSignUtils launcherVideoSignUtils = LauncherVideoSignUtils.getIntence();
                        launcherVideoSignUtils.init(orderListResult.getOrderId(), getActivity());
                        launcherVideoSignUtils.loginCloudRoom();
                        launcherVideoSignUtils.setOnCloudLoginListener(new LauncherVideoSignUtils.OnCloudLoginListener() {
                            @Override
                            public void onLoginSuccess(VideoActivity.ServiceMode mServiceMode, int meetID, String password, int stayTime, String queID) {
                                // The login callback is unregistered before leaving for the video
                                // screen.
                                launcherVideoSignUtils.unRegisterCallBack();
                                Intent intent = new Intent(getContext(), VideoActivity.class);
                                // The service mode reaches VideoActivity through its static field,
                                // not through the intent.
                                VideoActivity.mServiceMode = mServiceMode;
                                intent.putExtra("meetID", meetID);
                                intent.putExtra("password", password);
                                intent.putExtra("orderId", orderListResult.getOrderId());
                                intent.putExtra("queID", queID);
                                intent.putExtra("stayTime", stayTime);
                                intent.putExtra("isFaceSuccess", false);
                                Log.e("等待时间", stayTime+"");
                                startActivity(intent);
                            }
                        });
                    }else {
                        // Saved before the asynchronous permission request, for use by the face
                        // result listener set further down.
                        mOrderListResult = orderListResult;
                        // RxPermissions emits a single true only when all three permissions are
                        // granted.
                        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            faceLicenseUtil.requestFaceResult(orderListResult.getRes02());
                                        } else {
                                            Toast.makeText(getContext(), "授权失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }

                }
            }

            @Override
            public void onUploadAutoVideo(AutoVideoModel model) {
                if (model != null) {
                    // The upload helper is initialised, logged in and given a listener in one
                    // chain.
                    UploadAutoVideoUtil.getIntence().init(model, (OrderListActivity) getActivity())
                            .loginCloudRoom().setOnUploadAutoVideoListener(new UploadAutoVideoUtil.OnUploadAutoVideoListener() {
                        @Override
                        public void onUploadSuccess() {
                            Intent intent = new Intent();
                            // On success a broadcast with this action and flag goes out, and any
                            // registered receiver can use it to reload.
                            intent.setAction("com.cylarex.videoproject");
                            intent.putExtra("isReloadUploadAutoVideo", true);
                            getActivity().sendBroadcast(intent);
                        }
                    });
                }
            }
        });

        // Called after requestFaceResult. It passes the verification outcome and similarity
        // together with fields of the saved mOrderListResult.
        faceLicenseUtil.setOnResultListener(new FaceLicenseUtil.OnResultListener() {
            @Override
            public void onFaceResult(WbFaceVerifyResult wbFaceVerifyResult) {
                Intent intent = new Intent(getContext(), FaceLivenessResultActivity.class);
                intent.putExtra("isFaceSuccess", wbFaceVerifyResult.isSuccess());
                intent.putExtra("headerImg", mOrderListResult.getRes02());
                intent.putExtra("orderId", mOrderListResult.getOrderId());
                intent.putExtra("processNodeId", mOrderListResult.getProcessNodeId());
                intent.putExtra("productId", mOrderListResult.getProductId());
                intent.putExtra("contractNumber",mOrderListResult.getContractNumber());
                intent.putExtra("productName",mOrderListResult.getProductName());
                intent.putExtra("processNodeName",mOrderListResult.getProcessNodeName());
                intent.putExtra("clientName",mOrderListResult.getClientName());
                intent.putExtra("similarity", wbFaceVerifyResult.getSimilarity());
                startActivity(intent);
            }
        });

        sRlOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner stops, no request is made, and the current list
                // stays as it is.
                if (!RxNetTool.isConnected(getContext())) {
                    sRlOrderList.setRefreshing(false);
                    return;
                }
                // The swipe has already turned the spinner on, so the page 1 response replaces the
                // list.
                currentPage = 1;
                isLoading = false;
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState是当前RecyclerView滑动的状态,有三种状态,分别是空闲状态,拖动状态以及自动滚动到某位置的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!RxNetTool.isConnected(getContext())) {
                        return;
                    }
                    if (orderAllList.size() == 0) {
                        return;
                    }
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Only the last adapter position counts, and only when no page is already
                    // pending.
                    if (lastVisibleItem == orderAllListAdapter.getItemCount() - 1 && !isLoading) {
                        // A refresh in progress will replace the list anyway, so no page is
                        // appended on top of it.
                        if (sRlOrderList.isRefreshing()) {
                            return;
                        }
                        if (orderAllList.size() >= total) {
                            return;
                        }
                        // The flag is set before currentPage moves so later scroll events are
                        // ignored until this page returns or fails.
                        isLoading = true;
                        currentPage++;
                        initData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dx代表水平方向的滑动距离,
                // dy代表垂直方向的滑动距离
            }
        });
    }

    private void initData() {
        // Cancelling stops an older response from landing after a newer one, e.g. a page 2
        // response arriving after a pull-to-refresh has reset to page 1.
        if (orderListSubscription != null) {
            orderListSubscription.unsubscribe();
        }
        // Arguments are the search text, the fixed value 3, and page and size as strings.
        orderListSubscription = HttpHelper.getApiService().requestOrderListTwo(searchText, 3, String.valueOf(currentPage), String.valueOf(rows))
                .compose(RxHelper.<OrderListResultModel>handleResult())
                .subscribe(new RxSubscribe<OrderListResultModel>(getContext(), false) {
                    @Override
                    protected void _onNext(OrderListResultModel orderListResultModel) {
                        Log.e("被驳回订单列表", "成功返回" + orderListResultModel.getRecords().size());
                        // The spinner acts as the refresh marker: while it is on, the list is
                        // replaced, and otherwise the records are appended as the next page.
                        if (sRlOrderList.isRefreshing()) {
                            sRlOrderList.setRefreshing(false);
                            orderAllList.clear();
                        }
                        if (isLoading) {
                            isLoading = false;
                        }
                        // Records the page that succeeded so a later failure can roll back to it.
                        loadedPage = currentPage;
                        total = orderListResultModel.getTotal();
                        orderAllList.addAll(orderListResultModel.getRecords());
                        Log.e("被驳回订单列表", "total" + total);
                        // The empty view follows the server total, not the size of the local list.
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
                        // E.g. pages 1 and 2 are loaded and page 3 fails: currentPage goes back to
                        // 2, so the next scroll asks for page 3 again.
                        currentPage = loadedPage;
                        // Without a context, for example after the fragment has detached, the
                        // toast is skipped.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
