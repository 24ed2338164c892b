package com.eltevio.dgc.entity.event;

/**
 * Posted when an order of a service post has been paid.
 */
public class DatePayEvent {
    private final String orderSn;
    /**
     * A String here, while OrderBean.order_id is an int; convert it when posting.
     */
    private final String orderId;

    public DatePayEvent(String orderSn, String orderId) {
        this.orderSn = orderSn;
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderId() {
        return orderId;
    }
}
