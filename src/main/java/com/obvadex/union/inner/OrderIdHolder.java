/*
 * Process-wide single slot for the order id of the pay in progress. EgSDK.pay overwrites it on
 * each call, so only the latest order id is kept.
 */
package com.obvadex.union.inner;

/**
 * 当前支付的游戏订单号
 */
public class OrderIdHolder {
    private static final OrderIdHolder instance = new OrderIdHolder();
    private String orderId;

    public static OrderIdHolder getInstance() {
        return instance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
