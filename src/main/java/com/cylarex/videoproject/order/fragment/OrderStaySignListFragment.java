/*
 * Shows the orders in list status 2 as a paged, pull-to-refresh list and starts a signing flow
 * from a row. initData fetches one page of ten into orderAllList, the same list the adapter draws.
 * Whether the swipe spinner is showing when a response arrives decides if that page replaces the
 * list or extends it. lazyLoad, reLoad, pull-down and scrolling to the last row all reach initData
 * and share currentPage, isLoading and loadedPage as paging state. A row's sign button does one of
 * three things: it refuses, it opens a video meeting after a cloud-room login, or it runs a face
 * check after permissions are granted; the face result listener then reads the order saved in
 * mOrderListResult.
 */
package com.cylarex.videoproject.order.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * 待面签
 */
public class OrderStaySignListFragment extends LazyFragment {

    private int ALBUM_OK = 0;

    private SwipeRefreshLayout sRlOrderList;
    private LinearLayout llNoData;
    private OrderAllListAdapter orderAllListAdapter;

    private boolean isCompare = false;

    private boolean faceLoginSuccess = false;

    private boolean faceLogin = false;

    private FaceLicenseUtil faceLicenseUtil;
    private Bitmap compareBitmap;
    private ImageView mIv_file;

    /**
     * Paging state: currentPage is the page the next request asks for, and rows is its size. total
     * is the server's count of matching orders, and it stops further page loads once the list
     * holds that many.
     */
    private int currentPage = 1;
    private int rows = 10;
    private int total = 0;

    /**
     * Set while a scroll-triggered page load is pending, so a second scroll event does not ask for
     * the page after it. It is cleared on success, on error, on pull-down and on reLoad.
     */
    private boolean isLoading = false;
    // The list request in flight; the next request cancels it.
    private Subscription orderListSubscription;
    // Page of the last successful response, restored when a later request fails.
    private int loadedPage = 1;

    /**
     * The adapter is built on this same list object, so each clear and addAll here needs
     * notifyDataSetChanged before the rows on screen match.
     */
    private List<OrderListResult> orderAllList = new ArrayList<>();
    /**
     * Filter sent with every request; reLoad stores it even before the view exists, so the first
     * lazy load already uses it.
     */
    private String searchText = "";

    /**
     * isPrepared becomes true once onCreateView has found the views. isLoadData becomes true after
     * the first successful response, and from then on lazyLoad does not fetch again when the tab
     * is shown.
     */
    private boolean isPrepared = false;
    private boolean isLoadData = false;

    /**
     * Runs from onCreateView and on visibility changes, and fetches only once the views exist, the
     * tab is shown and no page has arrived yet. Turning the spinner on first is what makes _onNext
     * clear the list rather than append to it.
     */
    @Override
    protected void lazyLoad() {

        //加载数据
        if (isPrepared && isVisible && !isLoadData) {
            sRlOrderList.setRefreshing(true);
            initData();
        }
    }

    @Override
    public void reLoad(String searchText) {
        Log.e("OrderStaySignList", "reLoad");
        this.searchText = searchText;
        // Without views the new text is only kept, and the first lazyLoad sends it.
        if (!isPrepared) {
            return;
        }

        // Before the first successful load, a hidden tab leaves the fetch to lazyLoad. A visible
        // one fetches now and cancels a first load still pending.
        if (isLoadData || isVisible) {
            // The spinner is shown before the request so that the response replaces the list, and
            // the page goes back to 1. For example, after three scrolled pages a new search shows
            // only the rows of its page 1.
            sRlOrderList.setRefreshing(true);
            currentPage = 1;
            isLoading = false;
            initData();
        }
    }

    /**
     * Unlike the one-argument form, this refetches only after a first load has succeeded; a tab
     * that was never loaded leaves the fetch to lazyLoad.
     */
    @Override
    public void reLoad(String searchText, boolean isReloadAutoVideo) {
        Log.e("OrderAllListFragment", "reLoad2");

        // With the flag set, the adapter's upload-video list is refreshed even when the view is
        // not ready or the list is not reloaded.
        if (isReloadAutoVideo) {
            if (orderAllListAdapter != null) {
                orderAllListAdapter.uploadVideoList();
            }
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_order_stay_sign_list, container, false);
        // init must run before isPrepared is set and lazyLoad is called, because lazyLoad uses the
        // swipe layout that init looks up.
        init(layoutView);
        isPrepared = true;
        lazyLoad();
        return layoutView;
    }

    private void init(View layoutView) {

        // Created per view; its result listener, set further down, reads this fragment's saved
        // order.
        faceLicenseUtil = new FaceLicenseUtil(getContext());

        llNoData = layoutView.findViewById(R.id.ll_no_data);
        sRlOrderList = layoutView.findViewById(R.id.srl_order_stay_sign_list);
        RecyclerView rvOrderStaySignList = layoutView.findViewById(R.id.rv_order_stay_sign_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvOrderStaySignList.setLayoutManager(linearLayoutManager);
        orderAllListAdapter = new OrderAllListAdapter(getContext(), orderAllList);
        rvOrderStaySignList.setAdapter(orderAllListAdapter);

        orderAllListAdapter.setOnItemClickListener(new OrderAllListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                // The detail screen is started through the host activity with request code 777, so
                // its result goes to that activity; the cast requires the host to be
                // OrderListActivity.
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                ((OrderListActivity) getActivity()).startActivityForResult(intent, 777);
            }

            @Override
            public void onVideoSignClick(OrderListResult orderListResult) {
                if (orderListResult != null) {
                    //面签特例: 其它证件类型
                    Log.e("订单列表待面签返回的面签方式   ==", orderListResult.getType());
                    // Three cases depend on the row. With no res02 value, type "0" and the res06
                    // label below, self-service signing is refused with a toast. With no res02,
                    // any other type and the same label, a video meeting is set up. Every other
                    // row goes to face verification with res02.
                    if (TextUtils.isEmpty(orderListResult.getRes02()) && "0".equals(orderListResult.getType()) && "其它证件".equals(orderListResult.getRes06())) {
                        ComUtils.showToast("其它证件,不支持自助面签");
                        return;
                    }

                    if (TextUtils.isEmpty(orderListResult.getRes02()) && !"0".equals(orderListResult.getType()) && "其它证件".equals(orderListResult.getRes06())) {
                        //视频
                        LauncherVideoSignUtils launcherVideoSignUtils = LauncherVideoSignUtils.getIntence();
                        // The shared helper is bound to this order and activity and then logs in
                        // to the cloud room; the listener registered after the login call handles
                        // its success.
                        launcherVideoSignUtils.init(orderListResult.getOrderId(), getActivity());

                        launcherVideoSignUtils.loginCloudRoom();

                        launcherVideoSignUtils.setOnCloudLoginListener(new LauncherVideoSignUtils.OnCloudLoginListener() {
                            @Override
                            public void onLoginSuccess(VideoActivity.ServiceMode serviceMode, int meetingID, String meetingPassword, int waitTime, String meetingListID) {
                                // The callback is unregistered before VideoActivity starts. The
                                // service mode goes through the static VideoActivity field, while
                                // meeting id, password, queue id and wait time travel as extras,
                                // with face success marked false.
                                launcherVideoSignUtils.unRegisterCallBack();

                                Intent intentVideo = new Intent(getContext(), VideoActivity.class);
                                VideoActivity.mServiceMode = serviceMode;
                                intentVideo.putExtra("meetID", meetingID);
                                intentVideo.putExtra("password", meetingPassword);
                                intentVideo.putExtra("orderId", orderListResult.getOrderId());
                                intentVideo.putExtra("queID", meetingListID);
                                intentVideo.putExtra("stayTime", waitTime);
                                intentVideo.putExtra("isFaceSuccess", false);

                                Log.e("等待时间", waitTime + "");

                                startActivity(intentVideo);
                            }
                        });
                        return;
                    }

                    //人脸核身
                    mOrderListResult = orderListResult;
                    // The order was saved just above because the face result arrives later in a
                    // separate listener that can reach it only through that field. The permission
                    // request yields one Boolean for all three permissions, so the face request
                    // runs only when every one is granted.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                            .subscribe(new Action1<Boolean>() {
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
            public void onUploadAutoVideo(AutoVideoModel autoVideoModel) {
                if (autoVideoModel != null) {
                    // The upload helper is bound to the model and the host activity and logs in.
                    // On success, a broadcast is sent with the extra isReloadUploadAutoVideo set
                    // to true.
                    UploadAutoVideoUtil.getIntence().init(autoVideoModel, (OrderListActivity) getActivity()).loginCloudRoom()
                            .setOnUploadAutoVideoListener(new UploadAutoVideoUtil.OnUploadAutoVideoListener() {
                                @Override
                                public void onUploadSuccess() {
                                    Intent intent = new Intent();
                                    intent.setAction("com.cylarex.videoproject");
                                    intent.putExtra("isReloadUploadAutoVideo", true);

                                    getActivity().sendBroadcast(intent);
                                }
                            });
                }
            }
        });

        // Opens the result screen with the verification outcome and similarity plus the saved
        // order's ids and names. It relies on a sign click having set mOrderListResult before the
        // face request ran.
        faceLicenseUtil.setOnResultListener(new FaceLicenseUtil.OnResultListener() {
            @Override
            public void onFaceResult(WbFaceVerifyResult wbFaceVerifyResult) {
                Intent intent = new Intent(getContext(), FaceLivenessResultActivity.class);
                intent.putExtra("headerImg", mOrderListResult.getRes02());
                intent.putExtra("isFaceSuccess", wbFaceVerifyResult.isSuccess());
                intent.putExtra("orderId", mOrderListResult.getOrderId());
                intent.putExtra("processNodeId", mOrderListResult.getProcessNodeId());
                intent.putExtra("productId", mOrderListResult.getProductId());
                intent.putExtra("contractNumber", mOrderListResult.getContractNumber());
                intent.putExtra("productName", mOrderListResult.getProductName());
                intent.putExtra("processNodeName", mOrderListResult.getProcessNodeName());
                intent.putExtra("clientName", mOrderListResult.getClientName());
                intent.putExtra("similarity", wbFaceVerifyResult.getSimilarity());
                startActivity(intent);
            }
        });


        sRlOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped at once, so nothing is fetched and the
                // list stays as it was.
                boolean isConnected = RxNetTool.isConnected(getContext());
                if (!isConnected) {
                    sRlOrderList.setRefreshing(false);
                    return;
                }

                //清零页数
                currentPage = 1;
                // The swipe gesture has already turned the spinner on, so the response for page 1
                // replaces the list rather than being appended.
                isLoading = false;
                initData();
            }
        });

        rvOrderStaySignList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {

                    // Loading is considered when scrolling settles or stops, not while a finger
                    // drags.
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        boolean isConnected = RxNetTool.isConnected(getContext());
                        if (!isConnected) {
                            return;
                        }

                        if (orderAllList.size() == 0) {
                            return;
                        }

                        // A next page is asked for only when the last adapter row is visible, no
                        // page load is pending, no refresh is running and fewer items are held
                        // than total. For example, with total 25 and 20 items held, page 3 is
                        // fetched; once 25 are held, scrolling fetches nothing.
                        if (linearLayoutManager.findLastVisibleItemPosition() == orderAllListAdapter.getItemCount() - 1 && !isLoading) {

                            if (sRlOrderList.isRefreshing()) {
                                return;
                            }

                            if (orderAllList.size() >= total) {
                                return;
                            }
                            isLoading = true;

                            // The page is raised before the request; if that request fails,
                            // _onError sets it back to loadedPage.
                            currentPage++;

                            initData();
                        }

                        break;

                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                }
            }
        });
    }

    private void initData() {

        // 订单状态: 待面签
        if (orderListSubscription != null) {
            orderListSubscription.unsubscribe();
        }
        // Status value 2 selects this tab's orders; the page and page size are sent as strings.
        orderListSubscription = HttpHelper.getApiService().requestOrderListTwo(searchText, 2, String.valueOf(currentPage), String.valueOf(rows))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OrderListResultModel>(getContext(), false) {
                    @Override
                    protected void _onNext(OrderListResultModel orderListResultModel) {
                        Log.e("待面签订单列表", "成功返回" + orderListResultModel.getRecords().size());

                        // A showing spinner marks a pull-down, lazy load or reload, so the old
                        // rows are dropped and this page starts the list. Without the spinner, the
                        // page is appended after the rows already held.
                        if (sRlOrderList.isRefreshing()) {
                            sRlOrderList.setRefreshing(false);
                            orderAllList.clear();
                        }

                        if (isLoading) {
                            isLoading = false;
                        }
                        // Records the page now shown; for example, after page 3 loads, a failed
                        // request for page 4 leaves currentPage at 3.
                        loadedPage = currentPage;

                        total = orderListResultModel.getTotal();

                        orderAllList.addAll(orderListResultModel.getRecords());

                        Log.e("待面签订单列表", "total" + total);
                        // The empty view follows the server's total, not the list size.
                        if (total > 0) {
                            llNoData.setVisibility(View.GONE);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                        }

                        if (orderAllListAdapter != null) {
                            orderAllListAdapter.setTotal(total);
                            orderAllListAdapter.notifyDataSetChanged();
                        }

                        // From here on lazyLoad no longer fetches, and the two-argument reLoad
                        // starts reloading.
                        isLoadData = true;
                    }

                    @Override
                    protected void _onError(String message) {
                        // The spinner stops and a failed page is asked for again by the next load.
                        sRlOrderList.setRefreshing(false);
                        isLoading = false;
                        currentPage = loadedPage;
                        // The context check comes after the state reset, so paging is restored
                        // even when the fragment has no context; only the toast needs one.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * The order picked for face verification: each sign click that reaches the face branch
     * replaces it, and the face result listener reads it.
     */
    private OrderListResult mOrderListResult;

    /**
     * When mLivenessSuccess is set, it is cleared before the result screen opens with no extras,
     * so the screen opens once for each time the flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mLivenessSuccess) {
            mLivenessSuccess = false;
            Intent intent = new Intent(getContext(), FaceLivenessResultActivity.class);
            startActivity(intent);
        }
    }

    private boolean mLivenessSuccess;
}
