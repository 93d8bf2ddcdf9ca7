/*
 * One page of order rows plus the overall count; records can be shorter than total, and total
 * reads 0 when absent.
 */
package com.cylarex.videoproject.order.model;

import java.util.List;

/**
 * 订单列表分页数据
 */
public class OrderListResultModel {

    private List<OrderListResult> records;

    private int total; // 总条数

    public List<OrderListResult> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
