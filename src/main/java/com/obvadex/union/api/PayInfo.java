/*
 * Carries one payment request from the game: the server's pay data as JSON text, and the game's
 * order id, which EgSDK.pay stores separately for the success answer.
 */
package com.obvadex.union.api;

/**
 * 支付参数
 */
public class PayInfo {
    /**
     * 游戏服务端下发的支付数据（JSON：CpOrderId, ProductName, ProductId, Ext1, Money）
     */
    private String serverPayData;
    /**
     * 游戏订单号，支付成功时以key_order_id返回
     */
    private String orderId;

    public String getServerPayData() {
        return serverPayData;
    }

    public void setServerPayData(String serverPayData) {
        this.serverPayData = serverPayData;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
