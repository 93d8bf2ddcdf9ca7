/*
 * Shows a login form prefilled with the account and password kept in AppApplication, checks that
 * neither is blank, and sends a login request. On success it stores the login flag, id, token,
 * account and password in AppApplication and only then calls requestpersonInfo, which reads that
 * stored id to fetch the user's details. When the details arrive, it saves the organization id,
 * opens MainActivity with the UserInfo as an extra and finishes itself. A failure in either
 * request is shown as a long toast, and the user stays on this screen. The eye icon toggles
 * whether the password is shown, and the delete icon clears the account field.
 */
package com.cylarex.videoproject.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.login.model.LoginResult;
import com.cylarex.videoproject.login.model.UserInfo;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.retrofit.APIService;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;

/**
 * 登录页面
 */

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText etAccount, etPassword;
    private ImageView ivPasswordEye;

    /**
     * Starts false, so the first tap on the eye icon switches the field to plain text; onClick
     * flips it on each tap and keeps the icon in step.
     */
    private boolean isOpenPwd = false;//密码是否可见

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();
    }

    private void init() {
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        ImageView ivAccountDelete = findViewById(R.id.iv_account_delete);
        ivPasswordEye = findViewById(R.id.iv_password_eye);

        // These are the values doLogin saves after a successful login, so a returning user sees
        // the last account and password already filled in.
        String account = AppApplication.getInstance().getAccount();
        String pwd = AppApplication.getInstance().getPwd();
        etAccount.setText(account);
        etPassword.setText(pwd);

        TextView tvLogin = findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录
                doLogin();
            }
        });

        //监听
        ivAccountDelete.setOnClickListener(this);
        ivPasswordEye.setOnClickListener(this);
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Both values are trimmed, so input made only of spaces counts as empty and is rejected;
        // the account is checked first, so at most one toast appears.
        final String account = etAccount.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // After handleResult is composed, _onNext receives the unwrapped LoginResult and _onError
        // receives a plain message string.
        HttpHelper.getApiService().loginRequest(account, password)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<LoginResult>(LoginActivity.this) {
                    @Override
                    protected void _onNext(LoginResult result) {
                        //存储id  toke到本地
                        AppApplication.getInstance().setLogin(true);
                        // The id must be stored before requestpersonInfo runs, because that method
                        // reads it back from AppApplication rather than taking it as a parameter.
                        AppApplication.getInstance().setId(result.getId());
                        AppApplication.getInstance().setToken(result.getToken());
                        AppApplication.getInstance().setAccount(account);
                        AppApplication.getInstance().setPwd(password);
                        requestpersonInfo();

                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * If this request fails, the login flag and token stay stored even though the user remains on
     * the login screen.
     */
    private void requestpersonInfo() {
        APIService service = HttpHelper.getApiService();
        Log.e("用户id值是多少  ", AppApplication.getInstance().getId());
        service.requestPersonInfo(AppApplication.getInstance().getId())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscribe<UserInfo>(LoginActivity.this) {
                    @Override
                    protected void _onNext(UserInfo info) {
                        AppApplication.getInstance().setOrganizationId(info.getOrganizationId());
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        //将个人信息传递到主界面
                        intent.putExtra("userinfo", info);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * 按钮事件监听
     */
    @Override
    public void onClick(View v) {
        // Only the delete and eye icons are routed here; the login button has its own anonymous
        // listener.
        switch (v.getId()) {
            case R.id.iv_account_delete:
                //点击返回删除账号
                etAccount.setText("");
                break;

            case R.id.iv_password_eye:
                //点击后可设置密码是否可见
                if (isOpenPwd) {
                    isOpenPwd = false;
                    ivPasswordEye.setImageResource(R.mipmap.icon_eye_close_white);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isOpenPwd = true;
                    ivPasswordEye.setImageResource(R.mipmap.icon_eye_open_white);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                break;
        }
    }
}
