/*
 * Builds the personal-center screen from a UserInfo that onCreate reads from the fragment
 * arguments, and fills it with server data. Creating the view binds every widget first, then
 * requests the service phone number and the message list. onResume refreshes the five order counts
 * each time the screen comes back. One onClick dispatches taps to the message, password, personal,
 * drafts, order-list and unuploaded-video screens, to a version update, to a call dialog and to
 * logout. changeUserInfo lets the host replace the avatar and phone, and gotoPersonalActitivy
 * prefers those values over userInfo's. When a launched activity returns result code 772, the
 * message list is fetched again.
 */
package com.cylarex.videoproject.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.login.LoginActivity;
import com.cylarex.videoproject.login.model.UserInfo;
import com.cylarex.videoproject.mine.MsgActivity;
import com.cylarex.videoproject.mine.PersonalActivity;
import com.cylarex.videoproject.mine.UpdatePsdActivity;
import com.cylarex.videoproject.order.activity.DraftsActivity;
import com.cylarex.videoproject.order.activity.OrderListActivity;
import com.cylarex.videoproject.order.factory.OrderListFragmentFactory;
import com.cylarex.videoproject.order.model.Message;
import com.cylarex.videoproject.order.model.OrderNumberResult;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.cylarex.videoproject.utils.UpdateAppUtils;
import com.cylarex.videoproject.video.VideoNoUploadActivity;
import com.cylarex.videoproject.view.CircularImageView;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import java.util.List;

import rx.functions.Action1;

/**
 * 个人中心界面
 */
public class CenterFragment extends Fragment implements View.OnClickListener {
    /**
     * These five count views are filled only by queryOrderNumber.
     */
    private TextView tvOrderALL;//所有
    private TextView tvOrderStaySign;//待签署面审
    private TextView tvOrderReject;//面审拒绝
    private TextView tvOrderStayVerify;//待审核
    private TextView tvOrderPassed;//审核通过
    private LinearLayout draftsLayout;//草稿箱
    private UserInfo userInfo;//个人信息实体类
    private TextView tvPhone;
    /**
     * Set by changeUserInfo; when non-empty, gotoPersonalActitivy sends this avatar instead of
     * userInfo's.
     */
    private String mChangeHeaderImg;
    /**
     * Set by changeUserInfo; when non-empty, gotoPersonalActitivy sends this phone instead of
     * userInfo's.
     */
    private String mChangePhone;
    private LinearLayout userInfolayout;
    private CircularImageView ivUserHead;

    private ImageView msg;//系统消息


    /**
     * Also stores the phone number itself: showTelCallDialog recovers the number by stripping the
     * prefix that initData adds.
     */
    private TextView tvTelPhone;//客服电话

    private RelativeLayout update_pwd;

    /**
     * Made visible by getMsg when any message has res02 equal to "0", and hidden otherwise.
     */
    private TextView tvIsReaderCenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with a serialized UserInfo under this key, because
        // initViewAndListener reads userInfo right away.
        userInfo = (UserInfo) getArguments().getSerializable("USERINFO_FRAGMENT");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center, container, false);
        // Views are bound before the requests start, since their callbacks write into tvTelPhone
        // and tvIsReaderCenter.
        initViewAndListener(view);
        initData();
        getMsg();
        return view;
    }

    private void initData() {
        HttpHelper.getApiService().getTelPhone()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(getContext(), false) {
                    @Override
                    protected void _onNext(String s) {
                        // For example, a response of "123" makes the text "呼叫咨询客服123", which
                        // showTelCallDialog turns back into "123".
                        tvTelPhone.setText("呼叫咨询客服" + s);
                    }

                    @Override
                    protected void _onError(String message) {
                        // A null context means the fragment was detached before the response
                        // arrived, so no toast is shown.
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showTelCallDialog() {
        // Removing the prefix from "呼叫咨询客服123" leaves "123", and the dialog then asks "呼叫123?";
        // before initData succeeds, only the layout's own text is left.
        String phoneStr = tvTelPhone.getText().toString().replace("呼叫咨询客服", "").trim();
        final RxDialogSureCancel rxDialogSureCancel = new RxDialogSureCancel(getContext());
        rxDialogSureCancel.getTitleView().setVisibility(View.GONE);
        rxDialogSureCancel.setCancelable(false);
        rxDialogSureCancel.getSureView().setTextColor(getResources().getColor(R.color.colorDark));
        rxDialogSureCancel.getCancelView().setTextColor(getResources().getColor(R.color.colorDark));
        rxDialogSureCancel.setContent("呼叫" + phoneStr + "?");
        // The labels are swapped against the button roles: the sure button reads "取消" and only
        // dismisses, while the cancel button reads "确定" and places the call.
        rxDialogSureCancel.setSure("取消");
        rxDialogSureCancel.setCancel("确定");
        rxDialogSureCancel.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
            }
        });
        rxDialogSureCancel.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rxDialogSureCancel.dismiss();
                // The CALL_PHONE permission is requested only when the user confirms; the Boolean
                // is true only if it was granted.
                new RxPermissions(getActivity()).request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    ComUtils.callPhone(getActivity(), phoneStr);
                                } else {
                                    ComUtils.showToast("授权失败，无法拨打电话");
                                }
                            }
                        });
            }
        });
        rxDialogSureCancel.show();
    }

    /**
     * Runs on first display and again after each return from a launched screen, so the counts
     * reflect changes made elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取订单数量
        queryOrderNumber();
    }

    /**
     * 初始化视图、监听事件
     */
    private void initViewAndListener(View view) {
        msg = view.findViewById(R.id.tv_msg);
        msg.setOnClickListener(this);
        tvIsReaderCenter = view.findViewById(R.id.tv_isreader_center);
        update_pwd = view.findViewById(R.id.update_pwd);
        update_pwd.setOnClickListener(this);
        userInfolayout = view.findViewById(R.id.userInfo);
        userInfolayout.setOnClickListener(this);
        ivUserHead = view.findViewById(R.id.civ_user_head);
        // Glide shows the loading placeholder until the avatar from userInfo arrives.
        Glide.with(getContext()).load(userInfo.getImage())
                .placeholder(R.mipmap.icon_img_loading).into(ivUserHead);
        tvPhone = view.findViewById(R.id.tv_phone);
        TextView tvNickname = view.findViewById(R.id.tv_nickname);
        RelativeLayout llCallPhone = view.findViewById(R.id.rl_call_phone);
        tvTelPhone = view.findViewById(R.id.tv_tel_phone);
        //初始化电话、昵称
        tvPhone.setText(userInfo.getIphone());
        tvNickname.setText(userInfo.getName());
        //退出登录
        TextView tvExitLogin = view.findViewById(R.id.tv_exit_login);
        //订单全部数量
        tvOrderALL = view.findViewById(R.id.tv_order_all);
        //待面签数量
        tvOrderStaySign = view.findViewById(R.id.tv_order_stay_sign);
        //面审拒绝数量
        tvOrderReject = view.findViewById(R.id.tv_order_reject);
        //待审核、
        tvOrderStayVerify = view.findViewById(R.id.tv_order_stay_verify);
        //审核通过
        tvOrderPassed = view.findViewById(R.id.tv_order_passed);
        //草稿箱
        draftsLayout = view.findViewById(R.id.drafts);
        draftsLayout.setOnClickListener(this);
        //未上传视频
        LinearLayout llNoUploadVideo = view.findViewById(R.id.ll_no_upload_video);
        llNoUploadVideo.setOnClickListener(this);
        //全部数量
        LinearLayout llOrderAllCen = view.findViewById(R.id.ll_order_all_cen);
        llOrderAllCen.setOnClickListener(this);

        //待面签
        LinearLayout llOrderStaySignCen = view.findViewById(R.id.ll_order_stay_sign_cen);
        llOrderStaySignCen.setOnClickListener(this);

        //待审核
        LinearLayout llOrderStayVerifyCen = view.findViewById(R.id.ll_order_stay_verify_cen);
        llOrderStayVerifyCen.setOnClickListener(this);

        //审核拒绝
        LinearLayout llOrderRejectCen = view.findViewById(R.id.ll_order_reject_cen);
        llOrderRejectCen.setOnClickListener(this);

        //审核通过
        LinearLayout ll_order_order_passed_cen = view.findViewById(R.id.ll_order_passed_cen);
        ll_order_order_passed_cen.setOnClickListener(this);

        //版本更新
        RelativeLayout rlVersionUpdate = view.findViewById(R.id.rl_version_update);
        TextView tvVersionName = view.findViewById(R.id.tv_version_name);
        tvVersionName.setText(ComUtils.getVersionName(getActivity()));

        //监听
        tvExitLogin.setOnClickListener(this);
        llCallPhone.setOnClickListener(this);
        rlVersionUpdate.setOnClickListener(this);
    }

    /**
     * 获取订单各类状态的数量
     */
    public void queryOrderNumber() {
        HttpHelper.getApiService().getOrderNumber()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<OrderNumberResult>(getContext(), false) {
                    @Override
                    protected void _onNext(OrderNumberResult result) {
                        // queryOrderNumber is public, so it may run before the views are bound;
                        // checking tvOrderALL covers all five, because initViewAndListener assigns
                        // them together.
                        if (tvOrderALL != null && result != null) {
                            tvOrderALL.setText(String.valueOf(result.getAllCount()));
                            tvOrderStaySign.setText(String.valueOf(result.getFaceCount()));
                            tvOrderReject.setText(String.valueOf(result.getRefuseCount()));
                            tvOrderStayVerify.setText(String.valueOf(result.getWaitCount()));
                            tvOrderPassed.setText(String.valueOf(result.getPassCount()));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (getContext() == null) {
                            return;
                        }
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 按钮监听事件
     */
    @Override
    public void onClick(View v) {
        // Each clickable view registered in initViewAndListener routes here by its id; unknown ids
        // are ignored.
        switch (v.getId()) {
            case R.id.tv_msg: //点击消息
                openMsg();
                break;
            case R.id.update_pwd: //点击修改密码
                updatePwd();
                break;
            case R.id.userInfo: //点击头像跳转到个人界面
                gotoPersonalActitivy();
                break;
            case R.id.drafts://点击打开草稿箱
                openDrafts();
                break;
            case R.id.ll_order_all_cen://全部订单
                jumpOrderList("order_all");
                break;
            case R.id.ll_order_stay_sign_cen://待面签
                jumpOrderList("order_stay_sign");
                break;
            case R.id.ll_order_reject_cen://面审拒绝
                jumpOrderList("order_order_reject");
                break;
            case R.id.ll_order_stay_verify_cen://待审核
                jumpOrderList("order_stay_verify");
                break;
            case R.id.ll_order_passed_cen://审核通过
                jumpOrderList("order_order_passed");
                break;
            case R.id.ll_no_upload_video://未上传视频
                jumpVideoNoUploadList();
                break;
            case R.id.rl_version_update: //版本更新
                // Both storage permissions must be granted for the update to start, and the host
                // is cast to MainActivity, so this fragment must live in MainActivity.
                new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    UpdateAppUtils.updateDiy((MainActivity) getActivity(), true);
                                } else {
                                    ComUtils.showToast("授权失败");
                                }
                            }
                        });
                break;

            case R.id.rl_call_phone: //拨打电话
                showTelCallDialog();
                break;
            case R.id.tv_exit_login:
                //退出登录
                exitLogin();
                break;
            default:
                break;
        }
    }

    /**
     *  未上传的视频
     */
    private void jumpVideoNoUploadList() {
        Intent intent = new Intent(getContext(), VideoNoUploadActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转消息页面
     */
    private void openMsg() {
        Intent intent = new Intent(getContext(), MsgActivity.class);
        // onActivityResult ignores this request code and reacts only to result code 772.
        startActivityForResult(intent, 771);
    }

    /**
     * 打开修改密码页面
     */
    private void updatePwd() {
        startActivity(new Intent(getContext(), UpdatePsdActivity.class));
    }

    /**
     * 跳转到个人中心
     */
    private void gotoPersonalActitivy() {
        Intent intent = new Intent(getContext(), PersonalActivity.class);
        // The name always comes from userInfo, while the avatar and phone come from
        // changeUserInfo's values when those are non-empty.
        intent.putExtra("userName", userInfo.getName());
        if (TextUtils.isEmpty(mChangeHeaderImg)) {
            intent.putExtra("userImg", userInfo.getImage());
        } else {
            intent.putExtra("userImg", mChangeHeaderImg);
        }
        if (TextUtils.isEmpty(mChangePhone)) {
            intent.putExtra("userPhone", userInfo.getIphone());
        } else {
            intent.putExtra("userPhone", mChangePhone);
        }
        // onActivityResult here reacts only to result code 772, whatever the request code.
        startActivityForResult(intent, 333);
    }

    /**
     * 跳转到草稿箱
     */
    private void openDrafts() {
        Intent intent = new Intent(getContext(), DraftsActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到订单列表
     */
    private void jumpOrderList(String type) {
        //清空旧的缓存
        OrderListFragmentFactory.getInstance().clearOldCache();
        // The factory cache is cleared before each open, so OrderListActivity starts without what
        // the factory held from an earlier visit; type is one of five literal strings from
        // onClick.
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("orderType", type);
        startActivity(intent);
    }

    /**
     * 退出登入
     */
    private void exitLogin() {
        HttpHelper.getApiService().exitLogin()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<String>(getContext()) {
                    @Override
                    protected void _onNext(String s) {
                        // Only the login flag, id and token are cleared; account and password
                        // stay, so LoginActivity prefills them on the next launch.
                        AppApplication.getInstance().setLogin(false);
                        AppApplication.getInstance().setId("");
                        AppApplication.getInstance().setToken("");
                        //退出成功后，返回登录界面
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        startActivity(intent);
                        ((MainActivity) getActivity()).finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 用户个人信息改变,修改界面内容
     *
     * @param headerImg 头像
     * @param phone     手机号
     */
    public void changeUserInfo(String headerImg, String phone) {
        // The values are stored even when the views are not bound; in that case a later
        // initViewAndListener shows userInfo's avatar and phone, not these.
        mChangePhone = phone;
        mChangeHeaderImg = headerImg;
        if (ivUserHead != null && tvPhone != null) {
            Glide.with(getContext()).load(headerImg)
                    .placeholder(R.mipmap.icon_img_loading).into(ivUserHead);
            tvPhone.setText(phone);

        }
    }

    private void getMsg() {
        HttpHelper.getApiService().getMessage()
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<List<Message>>(getContext(), false) {
                    @Override
                    protected void _onNext(List<Message> messages) {
                        Log.e("个人中心消息列表返回", "成功");
                        // The scan stops at the first message whose res02 is "0"; an empty list
                        // leaves the flag false and hides the indicator.
                        boolean res03flag = false;
                        for (Message m : messages) {
                            if ("0".equals(m.getRes02())) {
                                res03flag = true;
                                break;
                            }
                        }
                        if (res03flag) {
                            tvIsReaderCenter.setVisibility(View.VISIBLE);
                        } else {
                            tvIsReaderCenter.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ComUtils.showToast(message);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity that returns result code 772 triggers a fresh message fetch, whatever the
        // request code.
        if (resultCode == 772) {
            getMsg();

        }
    }
}
