/*
 * A single static string check, used before forwarding push extras.
 */
package com.cylarex.videoproject.jpush;

/**
 * 推送相关的小工具
 */
public class ExampleUtil {

    /**
     * null 或只含空白时为空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
