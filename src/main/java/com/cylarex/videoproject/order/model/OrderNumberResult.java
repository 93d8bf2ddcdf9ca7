/*
 * Order counts per state as ints, each 0 when not supplied; nothing here checks that allCount
 * equals the sum of the other four.
 */
package com.cylarex.videoproject.order.model;

/**
 * 各状态订单数量
 */
public class OrderNumberResult {

    private int allCount; // 全部

    private int faceCount; // 待面签

    private int refuseCount; // 被驳回

    private int waitCount; // 待审核

    private int passCount; // 已通过

    public int getAllCount() {
        return allCount;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public int getRefuseCount() {
        return refuseCount;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public int getPassCount() {
        return passCount;
    }
}
