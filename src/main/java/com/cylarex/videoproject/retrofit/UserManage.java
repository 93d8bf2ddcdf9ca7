package com.cylarex.videoproject.retrofit;

import android.content.Context;

import com.cylarex.videoproject.utils.SharedCacheUtils;

public class UserManage {


    private String id;
    private boolean isLogin;
    private String token;

    public static UserManage userManage;

    public static void setUserManage(UserManage userManage) {
        UserManage.userManage = userManage;
    }

    private static Context mContext;

    public boolean isLogin() {
        return SharedCacheUtils.getBoolean(mContext, "isLogin");
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getId() {
        return SharedCacheUtils.getString(mContext,"userid");
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return SharedCacheUtils.getString(mContext,"token");
    }

    public void setToken(String token) {
        this.token = token;
    }


}
