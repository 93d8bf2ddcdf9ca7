/*
 * Shows the order list as tabs over a ViewPager, opens the tab chosen by the "orderType" extra,
 * and filters every cached page with the search box text. Searches, the clear icon, a matching
 * activity result and the refresh broadcast all end in a loop over the fragments held by
 * OrderListFragmentFactory, calling reLoad on each. Location permission is requested at start. If
 * it is granted a LocationManagerUtil is created, started on each resume and stopped on destroy,
 * and if it is denied the activity finishes. Leaving by the back icon or the back key clears the
 * factory's cache first.
 */
package com.cylarex.videoproject.order.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.base.MyBaseActivity;
import com.cylarex.videoproject.common.LocationManagerUtil;
import com.cylarex.videoproject.order.adapter.OrderListAdapter;
import com.cylarex.videoproject.order.factory.OrderListFragmentFactory;
import com.cylarex.videoproject.order.fragment.LazyFragment;
import com.cylarex.videoproject.utils.ComUtils;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

public class OrderListActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Stays null until location permission is granted, so every use is null-checked.
     */
    private LocationManagerUtil mLocationManagerUtil;
    private EditText etSearchText;
    private ImageView ivTextDelete;
    private OrderListRefreshReceiver orderListRefreshReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        init();
        //请求定位权限
        new RxPermissions(OrderListActivity.this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            mLocationManagerUtil = new LocationManagerUtil(OrderListActivity.this);
                        } else {
                            Toast.makeText(OrderListActivity.this, "缺少定位权限", Toast.LENGTH_SHORT).show();
                            // finish does not stop the rest of onCreate, so the receiver below is
                            // still registered and onDestroy still unregisters it.
                            finish();
                        }
                    }
                });
        //注册广播
        orderListRefreshReceiver = new OrderListRefreshReceiver();
        // The receiver reacts to the "com.cylarex.videoproject" action. It is unregistered in
        // onDestroy, so the two calls stay paired.
        registerReceiver(orderListRefreshReceiver, new IntentFilter("com.cylarex.videoproject"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On any resume before the permission result arrives the util does not exist yet, so
        // nothing is started.
        if (mLocationManagerUtil != null) {
            mLocationManagerUtil.start();
        }
    }

    private void init() {
        ImageView iv_back1 = (ImageView) findViewById(R.id.iv_back1);
        etSearchText = (EditText) findViewById(R.id.et_search_text);
        ivTextDelete = (ImageView) findViewById(R.id.iv_query_txt_delete);
        //订单列表分类
        String orderType = getIntent().getStringExtra("orderType");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_order);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_order_list);
        // Keeps four pages on each side of the current one alive, so swiped-away pages stay in
        // memory instead of being rebuilt.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new OrderListAdapter(getSupportFragmentManager(), OrderListActivity.this));
        tabLayout.setupWithViewPager(viewPager);
        //设置模式（从上到下滚动MODE_SCROLLABLE，和分割线同宽，平铺效果MODE_FIXED）
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Page indices follow the pager's order, not the order of these branches:
        // "order_order_reject" opens page 2 and "order_stay_verify" opens page 3.
        if ("order_all".equals(orderType)) { //全部
            viewPager.setCurrentItem(0);
        } else if ("order_stay_sign".equals(orderType)) { //待签约
            viewPager.setCurrentItem(1);
        } else if ("order_stay_verify".equals(orderType)) { //待审核
            viewPager.setCurrentItem(3);
        } else if ("order_order_reject".equals(orderType)) { //已撤回
            viewPager.setCurrentItem(2);
        } else if ("order_order_passed".equals(orderType)) { //已审核
            viewPager.setCurrentItem(4);
        }
        iv_back1.setOnClickListener(this);
        ivTextDelete.setOnClickListener(this);
        //软键盘键盘监听
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action refreshes. Returning true consumes it, while
                // other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshOrderList();
                    return true;
                }
                return false;
            }
        });
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon appears after any edit, even one that empties the text. Only the
                // clear click below hides it again.
                ivTextDelete.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back1: //返回
                // Runs the same factory cleanup as onBackPressed, so both ways out of the screen
                // clear the cache before finishing.
                OrderListFragmentFactory.getInstance().clearOldCache();
                finish();
                break;
            case R.id.iv_query_txt_delete: //清空搜索内容
                // setText("") also fires afterTextChanged, which shows the icon again, so hiding
                // it has to come after this line.
                etSearchText.setText("");
                ivTextDelete.setVisibility(View.GONE);
                refreshOrderList();
                break;
        }
    }

    /**
     * The trimmed text goes to every fragment the factory currently holds, so a search applies to
     * all tabs and not just the visible one. An empty string is passed through unchanged.
     */
    private void refreshOrderList() {
        String searchTxt = etSearchText.getText().toString().trim();
        //隐藏软键盘
        ComUtils.hideKeyboard(etSearchText);
        Set<Map.Entry<Integer, LazyFragment>> set = OrderListFragmentFactory.getInstance().getMap().entrySet();
        for (Map.Entry<Integer, LazyFragment> entry : set) {
            //拿到每个fragment
            LazyFragment value = entry.getValue();
            value.reLoad(searchTxt);
        }
    }

    /**
     * Runs the same loop as refreshOrderList but uses the two-argument reLoad, passing the
     * broadcast's flag on to each fragment.
     */
    private void refreshOrderList1(boolean isReloadVideo) {
        String searchTxt = etSearchText.getText().toString().trim();
        //隐藏软键盘
        ComUtils.hideKeyboard(etSearchText);
        Set<Map.Entry<Integer, LazyFragment>> set = OrderListFragmentFactory.getInstance().getMap().entrySet();
        for (Map.Entry<Integer, LazyFragment> entry : set) {
            //拿到每个fragment
            LazyFragment value = entry.getValue();
            value.reLoad(searchTxt, isReloadVideo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both the request code and the result code match. Any other result is
        // ignored.
        if (requestCode == 777 && resultCode == 888) {
            refreshOrderList();
        }
    }

    @Override
    public void onBackPressed() {
        OrderListFragmentFactory.getInstance().clearOldCache();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The util may be null if permission was denied or never answered, and the receiver is
        // checked too, so neither call runs on a null reference.
        super.onDestroy();
        if (mLocationManagerUtil != null) {
            mLocationManagerUtil.stop();
        }
        if (orderListRefreshReceiver != null) {
            unregisterReceiver(orderListRefreshReceiver);
        }
    }

    /**
     * Runs on each broadcast with the registered action. A missing "isReloadUploadAutoVideo" extra
     * reads as false.
     */
    private class OrderListRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("订单列表","监听到了");
            //是否刷新视频列表
            boolean isReFreshVideoList = intent.getBooleanExtra("isReloadUploadAutoVideo",false);
            Log.e("监听传递过来的是否刷新","  " + isReFreshVideoList);
            refreshOrderList1(isReFreshVideoList);
        }
    }
}
