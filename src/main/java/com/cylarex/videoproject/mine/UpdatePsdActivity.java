/*
 * Lets a signed-in user change their password. The screen has three password fields, each with an
 * eye icon that switches it between masked and plain text, and a confirm view that checks the
 * input locally before sending the old and new passwords through HttpHelper's updatePwd call.
 * Every click goes through the single onClick, which dispatches on the view id. Validation stops
 * at the first failing check and shows a toast. A non-null response clears the password kept in
 * AppApplication and moves to LoginActivity, while an error shows the returned message.
 */
package com.cylarex.videoproject.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.login.LoginActivity;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;

public class UpdatePsdActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private EditText oldPwd;
    private EditText newPwd;
    private EditText newPwdTwo;
    private TextView success;
    private ImageView ivOldPwdEye;
    private ImageView ivNewPwdEye;
    private ImageView ivReNewPwdEye;
    //表示是否明文显示
    private boolean isOpenOldPwd = false;
    private boolean isOpenNewPwd = false;
    private boolean isOpenReNewPwd = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_psd);
        // init must run after setContentView, because every findViewById lookup in it needs the
        // inflated layout.
        init();
    }

    private void init() {
        oldPwd = findViewById(R.id.old_pwd);
        newPwd=findViewById(R.id.new_pwd);
        newPwdTwo=findViewById(R.id.new_pwd_two);
        ivOldPwdEye = findViewById(R.id.iv_oldpwd_eye);
        ivNewPwdEye = findViewById(R.id.iv_newpwd_eye);
        ivReNewPwdEye = findViewById(R.id.iv_re_newpwd_eye);
        success = findViewById(R.id.user_sucsess);
        // The confirm view, the back icon and all three eye icons share this activity as their
        // listener, so onClick must handle each of their ids.
        success.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("修改密码");

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        ivOldPwdEye.setOnClickListener(this);
        ivNewPwdEye.setOnClickListener(this);
        ivReNewPwdEye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.user_sucsess:
                successClick();
                break;
            case R.id.iv_oldpwd_eye:
                // Each eye icon flips its own flag and swaps both the icon image and the field's
                // transformation, which keeps the flag, the icon and the masking in step. The two
                // cases below repeat this pattern for the new-password fields.
                if (isOpenOldPwd) {
                    //关闭明文显示
                    isOpenOldPwd = false;
                    ivOldPwdEye.setImageResource(R.mipmap.icon_eye_close);
                    oldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //打开明文显示
                    isOpenOldPwd = true;
                    ivOldPwdEye.setImageResource(R.mipmap.icon_eye_open);
                    // HideReturnsTransformationMethod shows the characters as typed, while
                    // PasswordTransformationMethod masks them.
                    oldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_re_newpwd_eye:
                if (isOpenReNewPwd){
                    //关闭明文显示
                    isOpenReNewPwd = false;
                    ivReNewPwdEye.setImageResource(R.mipmap.icon_eye_close);
                    newPwdTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    //打开明文显示
                    isOpenReNewPwd = true;
                    ivReNewPwdEye.setImageResource(R.mipmap.icon_eye_open);
                    newPwdTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_newpwd_eye:
                if (isOpenNewPwd){
                    //关闭明文显示
                    isOpenNewPwd = false;
                    ivNewPwdEye.setImageResource(R.mipmap.icon_eye_close);
                    newPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    //打开明文显示
                    isOpenNewPwd = true;
                    ivNewPwdEye.setImageResource(R.mipmap.icon_eye_open);
                    newPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            // Clicks from any other view are ignored.
            default:

        }
    }

    private void back() {
        finish();
    }

    private void successClick() {
        // Hides the soft keyboard first, whether or not validation then passes.
        ComUtils.hideKeyboard(success);
        // Input is trimmed, so leading and trailing spaces are dropped before both the checks and
        // the request. A field holding only spaces therefore counts as empty.
        String oldStr = oldPwd.getText().toString().trim();//旧密码
        if (TextUtils.isEmpty(oldStr)) {
            ComUtils.showToast("请输入旧密码");
            return;
        }
        final String newStr = newPwd.getText().toString().trim();//新密码
        if (TextUtils.isEmpty(newStr)) {
            ComUtils.showToast("请输入新密码");
            return;
        }
        // Accepts 6 to 20 characters, letters and digits only. The two lookaheads reject strings
        // made only of digits or only of letters: "abc123" passes, "123456" and "abcdefg" fail,
        // and "ab12" fails on length.
        if (!newStr.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")) {
            ComUtils.showToast("请输入6-20位数字和字母的组合密码");
            return;
        }
        final String newStrTwo = newPwdTwo.getText().toString().trim();//再次输入新密码
        if (TextUtils.isEmpty(newStrTwo)) {
            ComUtils.showToast("请再次输入新密码");
            return;
        }
        // Only the trimmed new password is compared with the trimmed repeat; the old password is
        // never compared with the new one.
        if (!newStr.equals(newStrTwo)) {
            ComUtils.showToast("两次输入的新密码不一致");
            return;
        }

        // Sends the trimmed old and new passwords. handleResult is composed in before subscribing,
        // and this activity is passed to RxSubscribe.
        HttpHelper.getApiService().updatePwd(oldStr, newStr)
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxSubscribe<Object>(this) {
                    @Override
                    protected void _onNext(Object o) {
                        // A null result is ignored, so in that case the screen stays as it is.
                        if (o != null) {
                            ComUtils.showToast("修改密码成功");
                            // Replaces the password kept in AppApplication with an empty string,
                            // then opens LoginActivity and finishes this screen, so pressing back
                            // does not return here.
                            AppApplication.getInstance().setPwd("");
                            Intent intent = new Intent(UpdatePsdActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Shows the message given to _onError in a long toast; the fields keep
                        // what the user typed.
                        Toast.makeText(UpdatePsdActivity.this, message, Toast.LENGTH_LONG).show();

                    }
                });
    }
}
