/*
 * Immutable record of a payment outcome: a success flag, payment method, result message, amount
 * and order id, set once in the constructor and read only through getters.
 */
package com.drariren.patient.model;

public class PayResultEvent {
    /**
     * The amount is kept as a string exactly as given; nothing here parses it.
     */
    private String money;
    private String orderId;
    private boolean success;
    private String payWay;
    private String resultMg;

    
    /**
     * Parameters run success, payWay, resultMg, money, orderId; since the last four are all
     * strings, swapping any two still compiles.
     */
    public PayResultEvent(boolean success,String payWay, String resultMg, String money, String orderId) {
        this.success = success;
        this.payWay = payWay;
        this.resultMg = resultMg;
        this.money = money;
        this.orderId = orderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getResultMg() {
        return resultMg;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }
}
