package com.cylarex.videoproject.retrofit;

/**
 * 服务器返回非成功 code 时的异常，RxSubscribe 按 code 处理（如 "000005"/"000007" 重新登录），
 * getMessage() 为服务器给出的 msg。
 */
public class ServerException extends RuntimeException {
    private final String code;

    public ServerException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
