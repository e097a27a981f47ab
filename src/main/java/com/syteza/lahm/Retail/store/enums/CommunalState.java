/*
 * Turns string status codes into Chinese display labels through three static lookups: order state,
 * payment method and delivery method. Each one switches on the code and returns the matching
 * label. Any code it does not list gets an empty string. The lookups share no state and can be
 * called in any order.
 */
package com.syteza.lahm.Retail.store.enums;

/**
 * 订单 状态 本类 提供全部状态码查询 服务
 * <p>
 */
public class CommunalState {

    //订单状态
    public static String tradeState(String state) {
        // Starting with an empty string means an unlisted code such as "6" falls through default
        // and returns "".
        String result = "";
        // A switch on a String calls its hashCode, so a null state throws NullPointerException
        // instead of reaching default.
        switch (state) {
            case "0":
                result = "等待买家付款";
                break;
            case "1":
                result = "等待发货";
                break;
            case "2":
                result = "等待买家签收";
                break;
            case "3":
                result = "订单已完成";
                break;
            case "4":
                result = "订单已关闭";
                break;
            case "5":
                result = "门店已确认";
                break;
            default:
                break;

        }
        return result;

    }

    //付款方式
    public static String paymentMethod(String state) {
        String result = "";
        switch (state) {
            // Code "0" returns its own label, which differs from the empty string returned for an
            // unlisted code such as "9".
            case "0":
                result = "未确定";
                break;
            case "1":
                result = "现金付款";
                break;
            case "2":
                result = "微信付款";
                break;
            case "3":
                result = "支付宝付款";
                break;
            case "4":
                result = "银行卡付款";
                break;
            case "5":
                result = "微博付款";
                break;
            case "6":
                result = "货到付款";
                break;
            case "7":
                result = "门店POS付款";
                break;
            case "8":
                result = "会员余额支付";
                break;
            default:
                break;

        }
        return result;

    }

    //发货方式
    public static String receiveMethod(String state) {
        String result = "";
        // Only "0" to "2" are recognised here, so "3" returns "".
        switch (state) {
            case "0":
                result = "总仓发货";
                break;
            case "1":
                result = "门店直提";
                break;
            case "2":
                result = "送货上门";
                break;
            default:
                break;

        }
        return result;

    }
}
