/*
 * Holds a login reply's user id and token; the class never assigns them, so both read null until
 * filled from outside.
 */
package com.cylarex.videoproject.login.model;

/**
 * 登录返回：用户id和之后请求带的Token
 */
public class LoginResult {

    private String id; // 用户id

    private String token; // 请求头Token

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
