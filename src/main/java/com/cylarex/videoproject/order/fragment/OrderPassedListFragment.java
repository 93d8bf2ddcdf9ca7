/*
 * Shows a searchable, paged order list from requestOrderListTwo, called with a fixed 0 as its
 * second argument; tapping an item opens its details, and the video-sign and auto-upload callbacks
 * do nothing. lazyLoad makes the first fetch once the view exists and the tab is visible, reLoad
 * and pull-to-refresh restart at page 1, and bottom scrolling asks for the next page. A response
 * replaces the list when the refresh spinner is on and extends it otherwise, with currentPage,
 * loadedPage, isLoading and isLoadData shared across these paths.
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

public class OrderPassedListFragment extends LazyFragment {

    private SwipeRefreshLayout sRlOrderList;
    private OrderAllListAdapter orderAllListAdapter;
    /**
     * 1-based page for the next request; rows is the page size sent with it.
     */
    private int currentPage = 1;
    private int rows = 10;
    /**
     * Server total of matching orders; next-page loading stops once the list reaches it.
     */
    private int total = 0;
    /**
     * True only while a next-page request is pending, which keeps repeated bottom scrolls from
     * skipping pages.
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
     * isPrepared means the views exist; isLoadData means a response has succeeded, after which
     * lazyLoad no longer fetches.
     */
    private boolean isPrepared = false;
    private boolean isLoadData = false;



    /**
     * The visibility hint can come before the view is made, so lazyLoad is tried again here once
     * init has run.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_passed_list, container, false);
        init(view);
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * Fetches only once the views exist, the tab is visible and nothing has loaded yet; a failed
     * first load leaves isLoadData false, so it is retried on the next visibility change. The
     * spinner is turned on first so the response replaces the list.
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
        Log.e("OrderPassedListFragment", "reLoad");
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
     * Refreshes the adapter's upload-video list when asked, then reloads page 1 only if data was
     * loaded before; a tab with no data yet waits for lazyLoad.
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
        llNoData = view.findViewById(R.id.ll_no_data);
        sRlOrderList = view.findViewById(R.id.srl_order_passed_list);
        RecyclerView orderRecyclerView = view.findViewById(R.id.rv_order_passed_list);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        orderRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        orderAllListAdapter = new OrderAllListAdapter(getContext(), orderAllList);
        orderRecyclerView.setAdapter(orderAllListAdapter);
        orderAllListAdapter.setOnItemClickListener(new OrderAllListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String orderId) {
                // Started from the hosting activity with code 777, so the result returns to
                // OrderListActivity rather than to this fragment.
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                ((OrderListActivity) getActivity()).startActivityForResult(intent, 777);
            }

            // These two callbacks are empty, so tapping video-sign or upload on this tab has no
            // effect.
            @Override
            public void onVideoSignClick(OrderListResult orderListResult) {

            }

            @Override
            public void onUploadAutoVideo(AutoVideoModel model) {

            }

        });

        //下拉刷新
        sRlOrderList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner stops and the list stays; otherwise page 1 is
                // fetched and, with the spinner already on, replaces the list.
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

            // On idle or settling, the next page is fetched only when online, the list holds rows,
            // the last adapter item is visible, no load or refresh is pending and fewer than total
            // rows are held. With total 15 and rows 10, page 2 is requested once and the list ends
            // at 15 rows.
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
        // Cancelling the previous call stops an older response, for example a pending next page
        // when a refresh begins, from changing the list after the newer one.
        if (orderListSubscription != null) {
            orderListSubscription.unsubscribe();
        }
        orderListSubscription = HttpHelper.getApiService().requestOrderListTwo(searchText, 0, String.valueOf(currentPage), String.valueOf(rows))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OrderListResultModel>(getContext(), false) {
                    @Override
                    protected void _onNext(OrderListResultModel orderListResultModel) {
                        Log.e("已通过订单列表", "成功返回" + orderListResultModel.getRecords().size());
                        // Spinner on means a full reload, so old rows are cleared before adding;
                        // otherwise the page is appended.
                        if (sRlOrderList.isRefreshing()) {
                            sRlOrderList.setRefreshing(false);
                            orderAllList.clear();

                        }
                        if (isLoading) {
                            isLoading = false;
                        }
                        // Kept so _onError can put currentPage back to the last page shown.
                        loadedPage = currentPage;
                        total = orderListResultModel.getTotal();
                        orderAllList.addAll(orderListResultModel.getRecords());
                        Log.e("已通过订单列表", "total" + total);
                        // The empty-state view follows the server total rather than the list size.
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
                        // The reply may arrive after the fragment is detached, with no context for
                        // the toast; the paging state is reset before this check.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
