/*
 * Shows the signed-in user's two-page home screen. The first page lists orders and the second is
 * the user's own center page. Both fragments get the UserInfo that the launching Intent carries,
 * passed in one shared Bundle. The tab bar's icons and colors are kept in step with the ViewPager
 * both when the user swipes and when a tab is tapped. On create, the activity requests storage
 * permissions and runs the update check only if they are granted. It then starts the push SDK and
 * registers a local receiver that logs incoming messages; the receiver is unregistered in
 * onDestroy.
 */
package com.cylarex.videoproject.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.jpush.ExampleUtil;
import com.cylarex.videoproject.jpush.LocalBroadcastManager;
import com.cylarex.videoproject.login.model.UserInfo;
import com.cylarex.videoproject.utils.UpdateAppUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView ivOrder;
    private TextView tvOrder;
    private ImageView ivCenter;
    private TextView tvCenter;
    private ViewPager viewPager;
    private OrderFragment orderFragment;
    private CenterFragment centerFragment;
    /**
     * Static so other classes can read it; it is true only between onResume and onPause of a
     * MainActivity instance.
     */
    public static boolean isForeground = false;
    /**
     * The only action MessageReceiver reacts to; broadcasts with any other action are ignored.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.cylarex.videoproject.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String USERINFO = "userinfo";
    /**
     * Created in registerMessageReceiver and unregistered in onDestroy, so it lives as long as
     * this activity instance.
     */
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();

        //检查版本升级版本
        RxPermissions permissions = new RxPermissions(this);
        // Both permissions are requested together and a single Boolean is emitted, true only if
        // every requested permission was granted; on denial the update check is skipped and
        // nothing else happens.
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            UpdateAppUtils.updateDiy(MainActivity.this,false);
                        }
                    }
                });

        //初始化极光
        initJpush();
    }
    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
    /**
     * Called once from onCreate, after initView, so the receiver is registered once per activity
     * instance.
     */
    private void initJpush() {
        JPushInterface.init(getApplicationContext());
        registerMessageReceiver();  // used for receive msg
    }

    /**
     * getSerializableExtra returns null when the extra is absent, and that null is then handed on
     * to both fragments unchanged.
     */
    private void initView() {
        //获取传递过来的用户信息
        UserInfo serializableExtra = (UserInfo) getIntent().getSerializableExtra(USERINFO);

        viewPager = (ViewPager) findViewById(R.id.vp_content);

        List<Fragment> fragmentList=new ArrayList<>();
        //传参
        Bundle bundle = new Bundle();
        // One Bundle is shared by both fragments, so the key must match what they read in onCreate
        // (OrderFragment reads "USERINFO_FRAGMENT").
        bundle.putSerializable("USERINFO_FRAGMENT",serializableExtra);

        orderFragment = new OrderFragment();
        orderFragment.setArguments(bundle);

        centerFragment = new CenterFragment();
        centerFragment.setArguments(bundle);

        // List order fixes the page indices: 0 is the order page and 1 is the center page,
        // matching the checks in onPageSelected and onClick.
        fragmentList.add(orderFragment);
        fragmentList.add(centerFragment);

        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager(),fragmentList);

        viewPager.setAdapter(mainAdapter);

        // vpListener is a field initialized at construction, so it is already non-null when
        // attached here.
        viewPager.addOnPageChangeListener(vpListener);

        LinearLayout llTabLeft = (LinearLayout) findViewById(R.id.ll_tab_left);
        LinearLayout llTabRight = (LinearLayout) findViewById(R.id.ll_tab_right);
        llTabLeft.setOnClickListener(this);
        llTabRight.setOnClickListener(this);

        ivOrder = (ImageView) findViewById(R.id.iv_order);
        ivCenter = (ImageView) findViewById(R.id.iv_mycenter);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvCenter = (TextView) findViewById(R.id.tv_mycenter);

    }

    /**
     * Restyles the tab bar when the page changes by swipe; selecting index 1 also asks the center
     * fragment to refresh its order count.
     */
    ViewPager.OnPageChangeListener vpListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            if(i == 0){
                ivOrder.setImageResource(R.mipmap.tab_order_sel);
                ivCenter.setImageResource(R.mipmap.tab_my_default);
                // colorDark marks the selected tab and colorDark1 the unselected one; index 1
                // below swaps them.
                tvOrder.setTextColor(MainActivity.this.getResources().getColor(R.color.colorDark));
                tvCenter.setTextColor(MainActivity.this.getResources().getColor(R.color.colorDark1));

            }else if(i == 1){
                ivOrder.setImageResource(R.mipmap.tab_order_default);
                ivCenter.setImageResource(R.mipmap.tab_my_sel);
                tvOrder.setTextColor(MainActivity.this.getResources().getColor(R.color.colorDark1));
                tvCenter.setTextColor(MainActivity.this.getResources().getColor(R.color.colorDark));
                //刷新中心页面的订单数量
                centerFragment.queryOrderNumber();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    @Override
    public void onClick(View view) {
        // Each tab click both switches the page and applies the same styling as onPageSelected, so
        // a change to tab styling must be made in both places.
        switch (view.getId()){
            case R.id.ll_tab_left:
                viewPager.setCurrentItem(0);
                ivOrder.setImageResource(R.mipmap.tab_order_sel);
                ivCenter.setImageResource(R.mipmap.tab_my_default);
                tvOrder.setTextColor(MainActivity.this.getResources().getColor(R.color.colorDark));
                tvCenter.setTextColor(MainActivity.this.getResources().getColor(R.color.colorDark1));
                break;
            case R.id.ll_tab_right:
                viewPager.setCurrentItem(1);
                ivOrder.setImageResource(R.mipmap.tab_order_default);
                ivCenter.setImageResource(R.mipmap.tab_my_sel);
                tvOrder.setTextColor(MainActivity.this.getResources().getColor(R.color.colorDark1));
                tvCenter.setTextColor(MainActivity.this.getResources().getColor(R.color.colorDark));
                //刷新中心页面的订单数量
                centerFragment.queryOrderNumber();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a result code of 334 is handled; it reads the new avatar and phone from the extras
        // and pushes them into both fragments so each page shows the change without reloading.
        super.onActivityResult(requestCode, resultCode, data);
        //修改用户信息、跳转到我的中心页面
        if(resultCode == 334){
            String changeHeaderImg = data.getStringExtra("changeHeaderImg");
            String changePhone = data.getStringExtra("changePhone");
            //中心页面修改用户信息
            centerFragment.changeUserInfo(changeHeaderImg,changePhone);
            //更新订单页面头像
            orderFragment.changeHeaderImg(changeHeaderImg);
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Registered through the project's LocalBroadcastManager rather than the system one, so
        // only broadcasts sent through that manager reach this receiver.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).   registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Builds a text from the message and, if present, the extras, and only logs it. For example,
     * message "hi" with empty extras logs "message : hi\n".
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception thrown while reading the intent is swallowed and nothing is logged.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append( "message : " + messge + "\n");
                    // The extras line is appended only when ExampleUtil.isEmpty reports the extras
                    // as non-empty.
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    Log.e("首页消息",showMsg.toString());

                }
            } catch (Exception e){
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver in initJpush so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back on key down stops the default finish; the real action happens in onKeyUp.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            // Releasing back ends the whole app through AppApplication instead of finishing only
            // this activity.
            showExitDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    private void showExitDialog(){
        //结束进程
        AppApplication.getInstance().terminalApp();
    }

}
