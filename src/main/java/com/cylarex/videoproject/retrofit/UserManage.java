/*
 * Exposes login state through a public static instance. The getters read isLogin, userid and token
 * from SharedCacheUtils on each call, using the application instance as context.
 */
package com.cylarex.videoproject.retrofit;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.utils.SharedCacheUtils;

public class UserManage {


    private String id;
    private boolean isLogin;
    private String token;

    /**
     * Stays null until setUserManage assigns it.
     */
    public static UserManage userManage;

    public static void setUserManage(UserManage userManage) {
        UserManage.userManage = userManage;
    }

    public boolean isLogin() {
        return SharedCacheUtils.getBoolean(AppApplication.getInstance(), "isLogin");
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getId() {
        return SharedCacheUtils.getString(AppApplication.getInstance(),"userid");
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return SharedCacheUtils.getString(AppApplication.getInstance(),"token");
    }

    public void setToken(String token) {
        this.token = token;
    }


}
