/*
 * Acts as the launch screen and decides where the user goes next. If the app is not logged in, it
 * opens LoginActivity after 2000 ms or on the first touch, whichever comes first. If it is logged
 * in, it logs in again with the stored account and password, saves the returned id and token, and
 * fetches the user info. It then opens MainActivity with that info and finishes. A loggingIn flag
 * keeps touches from starting a second request, and onDestroy drops any pending delayed jump.
 */
package com.cylarex.videoproject.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.login.LoginActivity;
import com.cylarex.videoproject.login.model.LoginResult;
import com.cylarex.videoproject.login.model.UserInfo;
import com.cylarex.videoproject.retrofit.APIService;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;

public class StartActivity extends AppCompatActivity {
    /**
     * Created only on the not-logged-in path of init; otherwise it stays null, which is why
     * onDestroy checks it.
     */
    private Handler handler;
    /**
     * Set when a login request starts and cleared only when either the login or the user-info
     * request fails, so a later touch can retry the whole sequence.
     */
    private boolean loggingIn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        init();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops the pending delayed enterLogin so it cannot start LoginActivity after this
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void init()
    {
        if (!AppApplication.getInstance().isLogin()) {
            handler = new Handler();
            // The delay is 2000 ms; a touch before then takes the same route at once through
            // onTouchEvent.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterLogin();
                }
            }, 2000);
        } else {
            doLogin();
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!AppApplication.getInstance().isLogin()) {
                    // Cancels the delayed jump first so LoginActivity is not started a second time
                    // when the timer fires.
                    handler.removeCallbacksAndMessages(null);
                    enterLogin();
                } else {
                   // An ACTION_DOWN while logged in starts a login request unless one is already
                   // pending.
                   doLogin();
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    private void doLogin()
    {
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        // Credentials come from the application; on success they are written back together with
        // the new id and token.
        final String account = AppApplication.getInstance().getAccount();
        final String password = AppApplication.getInstance().getPwd();
        APIService apiService = HttpHelper.getApiService();
        apiService.loginRequest(
                account,
                password)
                .compose(RxHelper.<LoginResult>handleResult())
                .subscribe(new RxSubscribe<LoginResult>(this,false) {
                    @Override
                    protected void _onNext(LoginResult loginSuccess) {

                        // The id must be stored before requestpersonInfo runs, because that method
                        // reads it back from the application.
                        AppApplication.getInstance().setLogin(true);
                        AppApplication.getInstance().setId(loginSuccess.getId());
                        AppApplication.getInstance().setToken(loginSuccess.getToken());
                        AppApplication.getInstance().setAccount(account);
                        AppApplication.getInstance().setPwd(password);
                        //请求用户信息
                        requestpersonInfo();
                    }
                    @Override
                    protected void _onError(String message) {
                        loggingIn = false;
                        Toast.makeText(StartActivity.this.getBaseContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * 用户信息
     */
    private void requestpersonInfo(){
       APIService apiService = HttpHelper.getApiService();
        //获取用户id
        String id = AppApplication.getInstance().getId();
        Log.e("启动页用户id值是多少  ", id);
        apiService.requestPersonInfo(AppApplication.getInstance().getId()).compose(RxHelper.<UserInfo>handleResult())
                .subscribe(new RxSubscribe<UserInfo>(this,false) {
                    @Override
                    protected void _onNext(UserInfo personInfoBean) {
                        //跳转到首界面
                        Intent intent = new Intent(StartActivity.this,MainActivity.class);
                        // Passed under MainActivity.USERINFO, the key MainActivity.initView reads.
                        intent.putExtra(MainActivity.USERINFO,personInfoBean);
                        startActivity(intent);

                        // Finishing removes the splash from the back stack, so back from
                        // MainActivity does not return here.
                        StartActivity.this.finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failure here also clears the flag, so the next touch restarts from the
                        // login request rather than from this step.
                        loggingIn = false;
                        Toast.makeText(StartActivity.this.getBaseContext(), message, Toast.LENGTH_LONG).show();
                    }
                });

    }

    private void enterLogin() {
        // Finishing after starting LoginActivity keeps the splash out of the back stack.
        Intent intent2 = new Intent(this, LoginActivity.class);
        startActivity(intent2);
        finish();
    }
    private void enterMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
