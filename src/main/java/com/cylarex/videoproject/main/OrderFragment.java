/*
 * Shows the user's organization, name and avatar, taken from the UserInfo in the fragment
 * arguments, and six entries that open order screens. One entry opens the order input flow. The
 * other five clear the order-list fragment cache and open OrderListActivity with an "orderType"
 * string. The host activity calls changeHeaderImg to reload the avatar after the user edits it.
 */
package com.cylarex.videoproject.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.login.model.UserInfo;
import com.cylarex.videoproject.order.activity.OrderInputFirstActivity;
import com.cylarex.videoproject.order.activity.OrderListActivity;
import com.cylarex.videoproject.order.factory.OrderListFragmentFactory;
import com.cylarex.videoproject.view.CircularImageView;
import com.bumptech.glide.Glide;

public class OrderFragment extends Fragment implements View.OnClickListener{

    /**
     * Set in onCreate and read in onCreateView, which the framework calls after onCreate, so it is
     * filled before the views are bound.
     */
    private UserInfo userInfo;
    private CircularImageView ivUserHeadOrder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created (MainActivity does this); if the
        // key is missing, userInfo is null and binding the name fails in initViewAndListener.
        Bundle arguments = getArguments();
        //获取传递过来的参数
        userInfo= (UserInfo) arguments.getSerializable("USERINFO_FRAGMENT");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container , false);

        initViewAndListener(view);
        return view;
    }

    private void initViewAndListener(View view) {
        TextView tvJgName = (TextView) view.findViewById(R.id.tv_jgName);
        TextView tvUserNickName = (TextView) view.findViewById(R.id.tv_userNickName);
        tvJgName.setText(userInfo.getOrganization());
        tvUserNickName.setText(userInfo.getName());
        //加载图像
        ivUserHeadOrder = (CircularImageView) view.findViewById(R.id.civ_user_head_order);
        // The loading placeholder is shown until Glide finishes fetching the image at
        // userInfo.getImage().
        Glide.with(this.getContext()).load(userInfo.getImage()).placeholder(R.mipmap.icon_img_loading).into(ivUserHeadOrder);

        LinearLayout llOrderInput = (LinearLayout)view.findViewById(R.id.ll_order_input);
        LinearLayout llOrderAll = (LinearLayout)view.findViewById(R.id.ll_order_all);
        LinearLayout llOrderStaySign = (LinearLayout)view.findViewById(R.id.ll_order_stay_sign);
        LinearLayout llOrderStayVerify = (LinearLayout)view.findViewById(R.id.ll_order_stay_verify);
        LinearLayout llOrderReject = (LinearLayout)view.findViewById(R.id.ll_order_reject);
        LinearLayout llOrderPassed = (LinearLayout)view.findViewById(R.id.ll_order_passed);

        llOrderInput.setOnClickListener(this);
        llOrderAll.setOnClickListener(this);
        llOrderStaySign.setOnClickListener(this);
        llOrderStayVerify.setOnClickListener(this);
        llOrderReject.setOnClickListener(this);
        llOrderPassed.setOnClickListener(this);

    }

    //进入不同的订单流程
    @Override
    public void onClick(View view) {
        // Each list entry maps to a fixed type string that OrderListActivity receives as-is; for
        // example, tapping ll_order_reject sends "order_order_reject", so the receiving side must
        // match these exact spellings.
        switch (view.getId()) {
            case R.id.ll_order_input:
                //动态录入
                Intent intent =new Intent(getContext(), OrderInputFirstActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_order_all:
                //全部订单
                jumpOrderList("order_all");
                break;
            case R.id.ll_order_stay_sign:
                //未签到的
                jumpOrderList("order_stay_sign");

                break;
            case R.id.ll_order_stay_verify:
                //待审核
                jumpOrderList("order_stay_verify");

                break;
            case R.id.ll_order_reject:
                //审核不通过
                jumpOrderList("order_order_reject");

                break;
            case R.id.ll_order_passed:
                //审核通过
                jumpOrderList("order_order_passed");
                break;
            default:
                break;
        }
    }

    /**
     * 晋调到订单列表页
     * @param orderType：订单状态
     */
    private void jumpOrderList(String orderType) {
        //清空缓存
        OrderListFragmentFactory.getInstance().clearOldCache();
        // The cache is cleared before the Intent is built, so the list screen starts from fresh
        // fragments for the chosen type.
        Intent intent = new Intent(getContext(), OrderListActivity.class);
        intent.putExtra("orderType",orderType);
        startActivity(intent);
    }

    /**
     * 更新头像
     * @param changeHeaderImg
     */
    public void changeHeaderImg(String changeHeaderImg) {
        // ivUserHeadOrder stays null until onCreateView has run, so a call made before the view
        // exists is ignored rather than failing.
        if(ivUserHeadOrder!=null){
            Glide.with(this.getContext()).load(changeHeaderImg).placeholder(R.mipmap.icon_img_loading).into(ivUserHeadOrder);
        }
    }
}
