package com.cylarex.videoproject.retrofit;

/**
 * 服务器统一返回结构：{"code": "000000", "msg": "...", "data": ...}
 * code 为 "000000" 表示成功，其它值由 RxHelper 转成 ServerException。
 */
public class BaseModel<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
