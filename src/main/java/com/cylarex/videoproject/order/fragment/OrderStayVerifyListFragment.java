/*
 * Shows the orders in list status 1 as a paged, pull-to-refresh list whose rows open the order
 * detail screen. Pull-down, scrolling to the last row, lazyLoad and reLoad all call initData,
 * which cancels any pending request and fetches page currentPage of ten into orderAllList, the
 * list the adapter draws. Whether the swipe spinner is showing when a response arrives decides if
 * the page replaces the list or is appended. loadedPage lets a failed request put currentPage
 * back. The sign and upload callbacks from the adapter are left empty, so those buttons do nothing
 * on this tab.
 */
package com.cylarex.videoproject.order.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.cylarex.videoproject.order.activity.OrderDetailActivity;
import com.cylarex.videoproject.order.activity.OrderListActivity;
import com.cylarex.videoproject.order.adapter.OrderAllListAdapter;
import com.cylarex.videoproject.order.model.OrderListResult;
import com.cylarex.videoproject.order.model.OrderListResultModel;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.video.model.AutoVideoModel;
import com.vondear.rxtools.RxNetTool;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 待审核
 *
 */

public class OrderStayVerifyListFragment extends LazyFragment {

    private SwipeRefreshLayout sRlOrderList;
    private LinearLayout llNoData;
    private OrderAllListAdapter orderAllListAdapter;

    /**
     * currentPage is the page the next request asks for; total is the server's count, and page
     * loads stop once the list holds that many.
     */
    private int currentPage = 1;
    private int rows = 10;
    private int total = 0;

    private boolean isLoading = false;
    // The list request in flight; the next request cancels it.
    private Subscription orderListSubscription;
    // Page of the last successful response, restored when a later request fails.
    private int loadedPage = 1;

    /**
     * The adapter shares this list object, so changes here show only after notifyDataSetChanged.
     */
    private List<OrderListResult> orderAllList = new ArrayList<>();
    private String searchText = "";

    /**
     * isLoadData turns true after the first successful response and stops lazyLoad from fetching
     * again.
     */
    private boolean isPrepared = false;
    private boolean isLoadData = false;

    /**
     * Fetches only once views exist, the tab is shown and nothing has loaded; the spinner it turns
     * on makes the response replace the list.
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
        Log.e("OrderStayVerifyList", "reLoad");
        this.searchText = searchText;
        // Without views the search text is only kept for the first lazyLoad.
        if (!isPrepared) {
            return;
        }

        // Before the first successful load, a hidden tab leaves the fetch to lazyLoad. A visible
        // one fetches now and cancels a first load still pending.
        if (isLoadData || isVisible) {
            // Page 1 with the spinner on, so the response replaces every row already shown.
            sRlOrderList.setRefreshing(true);
            currentPage = 1;
            isLoading = false;
            initData();
        }
    }

    @Override
    public void reLoad(String searchText, boolean isReloadAutoVideo) {
        Log.e("OrderAllListFragment", "reLoad2");

        if (isReloadAutoVideo) {
            if (orderAllListAdapter != null) {
                orderAllListAdapter.uploadVideoList();
            }
        }

        this.searchText = searchText;
        if (!isPrepared) {
            return;
        }

        // Reloads only after a first successful load, whatever the visibility.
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
        View layoutView = inflater.inflate(R.layout.fragment_order_stay_verify_list, container, false);
        // init must find the swipe layout before lazyLoad uses it.
        init(layoutView);
        isPrepared = true;
        lazyLoad();
        return layoutView;
    }

    private void init(View layoutView) {

        llNoData = layoutView.findViewById(R.id.ll_no_data);
        sRlOrderList = layoutView.findViewById(R.id.srl_order_stay_verify_list);
        RecyclerView rvOrderStayVerifyList = layoutView.findViewById(R.id.rv_order_stay_verify_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvOrderStayVerifyList.setLayoutManager(linearLayoutManager);
        orderAllListAdapter = new OrderAllListAdapter(getContext(), orderAllList);
        rvOrderStayVerifyList.setAdapter(orderAllListAdapter);

        orderAllListAdapter.setOnItemClickListener(new OrderAllListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                // Started through the host activity with request code 777, so the result goes to
                // the activity; the cast requires an OrderListActivity host.
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                ((OrderListActivity) getActivity()).startActivityForResult(intent, 777);
            }

            @Override
            public void onVideoSignClick(OrderListResult orderListResult) {

            }

            @Override
            public void onUploadAutoVideo(AutoVideoModel autoVideoModel) {

            }
        });

        sRlOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner stops and nothing is fetched.
                boolean isConnected = RxNetTool.isConnected(getContext());
                if (!isConnected) {
                    sRlOrderList.setRefreshing(false);
                    return;
                }

                //清零页数
                currentPage = 1;
                isLoading = false;
                initData();
            }
        });

        rvOrderStayVerifyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {

                    // Loading is considered when scrolling settles or stops, not during a drag.
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        boolean isConnected = RxNetTool.isConnected(getContext());
                        if (!isConnected) {
                            return;
                        }

                        if (orderAllList.size() == 0) {
                            return;
                        }

                        // Needs the last row visible, no pending page, no refresh and fewer items
                        // than total; with total 15 and 10 held, page 2 loads.
                        if (linearLayoutManager.findLastVisibleItemPosition() == orderAllListAdapter.getItemCount() - 1 && !isLoading) {

                            if (sRlOrderList.isRefreshing()) {
                                return;
                            }

                            if (orderAllList.size() >= total) {
                                return;
                            }
                            isLoading = true;

                            // Raised before the request; _onError sets it back to loadedPage on
                            // failure.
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

        // 订单状态: 待审核
        if (orderListSubscription != null) {
            orderListSubscription.unsubscribe();
        }
        // Status value 1 selects this tab's orders.
        orderListSubscription = HttpHelper.getApiService().requestOrderListTwo(searchText, 1, String.valueOf(currentPage), String.valueOf(rows))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OrderListResultModel>(getContext(), false) {
                    @Override
                    protected void _onNext(OrderListResultModel orderListResultModel) {
                        Log.e("待审核订单列表", "成功返回" + orderListResultModel.getRecords().size());

                        // A showing spinner means a refresh or reload, so the old rows are
                        // dropped; otherwise the page is appended.
                        if (sRlOrderList.isRefreshing()) {
                            sRlOrderList.setRefreshing(false);
                            orderAllList.clear();
                        }

                        if (isLoading) {
                            isLoading = false;
                        }
                        // Remembered so a failed next page leaves currentPage here.
                        loadedPage = currentPage;

                        total = orderListResultModel.getTotal();

                        orderAllList.addAll(orderListResultModel.getRecords());

                        Log.e("待审核订单列表", "total" + total);
                        // The empty view follows the server total, not the list size.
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
                        // Paging is reset above even without a context; only the toast needs one.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });

    }
}
