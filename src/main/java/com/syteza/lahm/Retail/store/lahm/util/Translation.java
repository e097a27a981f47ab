/*
 * Turns numeric status and type codes, passed in as strings, into Chinese display labels for
 * orders, stock orders, payment and delivery methods, account actions, withdrawals and seller
 * roles. Each method works only on its own arguments, and the class keeps no state. The overloads
 * that take a TextView and a Context also write the label, a color from the app's color resources,
 * or both onto that view, so they must run where Android allows views to be touched. Methods that
 * parse with Integer throw NumberFormatException on null or non-numeric input, while unknown
 * numeric codes fall through to a default branch.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import android.content.Context;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

import java.math.BigDecimal;

public class Translation {

    //订单状态
    public static String formatTradeState(String orderstate) {
        String s = "";
        // Parsing happens before any branch, so a value like "abc" throws instead of reaching
        // default. A valid number outside the listed cases, such as "7", yields 未知状态. The codes
        // 10086 and 10087 are matched exactly, outside the 0–6 run.
        switch (Integer.valueOf(orderstate)) {
            case 0:
                s = "等待买家付款";
                break;
            case 1:
                s = "等待发货";
                break;
            case 2:
                s = "等待买家签收";
                break;
            case 3:
                s = "已完成订单";
                break;
            case 4:
                s = "已关闭订单";
                break;
            case 5:
                s = "门店已确认";
                break;
            case 6:
                s = "已入账";
                break;
            case 10086:
                s = "待入账";
                break;
            case 10087:
                s = "等待提货";
                break;
            default:
                s = "未知状态";
                break;
        }
        return s;
    }

    /*
     * 交易订单状态,0-待付款1-待发货2-待签收3-交易成功 （4：交易关闭）
     */

    public static String formatTradeState(String orderstate, TextView vk,
                                          Context cx) {
        String s = "";
        // Uses the same code-to-label map as the one-argument overload, except that code 3 reads
        // 订单已完成 here. Each branch also picks a text color, and the default branch still sets
        // orange, so an unknown code shows 未知状态 in orange.
        switch (Integer.valueOf(orderstate)) {
            case 0:
                s = "等待买家付款";
                vk.setTextColor(cx.getResources().getColor(R.color.orange));
                break;
            case 1:
                s = "等待发货";
                vk.setTextColor(cx.getResources().getColor(R.color.red));
                break;
            case 2:
                s = "等待买家签收";
                vk.setTextColor(cx.getResources().getColor(R.color.blues));
                break;
            case 3:
                s = "订单已完成";
                vk.setTextColor(cx.getResources()
                        .getColor(R.color.CookiesGreen));
                break;
            case 4:
                s = "已关闭订单";
                vk.setTextColor(cx.getResources().getColor(R.color.slategrey));
                break;
            case 5:
                s = "门店已确认";
                vk.setTextColor(cx.getResources().getColor(R.color.orange));
                break;
            case 6:
                s = "已入账";
                vk.setTextColor(cx.getResources().getColor(R.color.green));
                break;
            case 10086:
                s = "待入账";
                vk.setTextColor(cx.getResources()
                        .getColor(R.color.CookiesGreen));
                break;
            case 10087:
                s = "等待提货";
                vk.setTextColor(cx.getResources().getColor(R.color.red));
                break;
            default:
                s = "未知状态";
                vk.setTextColor(cx.getResources().getColor(R.color.orange));
                break;
        }
        // The text is set once after the switch, so the view always shows exactly the string that
        // is returned.
        vk.setText(s);
        return s;
    }

    public static String formatStockListState(String o, TextView vk,
                                              Context cx) {
        // The default branch leaves vv empty and sets no color, so an unknown code such as "9"
        // clears vk's text but keeps whatever color it already had.
        int oo = Integer.parseInt(o);
        String vv = "";
        switch (oo) {
            case 0:
                vv = "等待审核";
                vk.setTextColor(cx.getResources().getColor(R.color.orange));
                break;
            case 1:
                vv = "等待发货";
                vk.setTextColor(cx.getResources().getColor(R.color.orange));
                break;
            case 2:
                vv = "等待门店确认";
                vk.setTextColor(cx.getResources().getColor(R.color.red));
                break;
            case 3:
                vv = "已经完成";
                vk.setTextColor(cx.getResources().getColor(R.color.orange));
                break;
            case 4:
                vv = "订单关闭";
                vk.setTextColor(cx.getResources().getColor(R.color.orange));
                break;
            default:
                break;
        }
        vk.setText(vv);
        return vv;
    }


    /*
     * 付款方式.（0：未确定；1：交易额度付款；2：微信付款；3：支付宝付款；4:交易款银行卡转账付款,5:微博付款；6货到付款7门店pos机付款
     */
    public static String formatPayMethod(String s) {
        // The parameter is reused as the result and reset to empty first, so an unknown code such
        // as "9" returns "" and not the input; "2" returns 微信付款.
        int pay_method = Integer.valueOf(s);
        s = "";
        switch (pay_method) {
            case 0:
                s = "未确定";
                break;
            case 1:
                s = "交易额度付款";
                break;
            case 2:
                s = "微信付款";
                break;
            case 3:
                s = "支付宝付款";
                break;
            case 4:
                s = "银行卡付款";
                break;
            case 5:
                s = "微博付款";
                break;
            case 6:
                s = "货到付款";
                break;
            case 7:
                s = "门店POS付款";
                break;
            default:
                break;
        }
        return s;
    }

    // 0-快递配送；1-门店自提；2-送货上门
    public static String formatReceiveMethod(String s) {
        // Codes other than 0, 1 and 2 return an empty string.
        int pay_method = Integer.valueOf(s);
        String s_1 = "";
        switch (pay_method) {
            case 0:
                s_1 = "快递配送";
                break;
            case 1:
                s_1 = "门店自提";
                break;
            case 2:
                s_1 = "送货上门";
                break;

            default:
                break;
        }
        return s_1;

    }

    /**
     * Only "1" gives true. "0" and any other string, including "2" or "", give false. A null
     * argument throws NullPointerException.
     */
    public static boolean format(String ss) {
        boolean b = false;
        if (ss.equals("0")) {
            b = false;
        } else if (ss.equals("1")) {
            b = true;
        }
        return b;

    }

    // 保留两位小数，四舍五入
    public static float format(float ft) {
        // The float is widened to its exact binary value before rounding half-up to two places,
        // then narrowed back to the nearest float. For example, 0.125f is exact in binary and
        // becomes 0.13, and 3.14159f becomes 3.14.
        float f = new BigDecimal(ft).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return f;
    }

    /**
     * Sets only the label, except code 4, which also turns the view slategrey. Code 2 depends on
     * IsManager: "1" gives 预存款分配 and "0" gives 预存款增加. Any other IsManager with code 2, or any code
     * outside 0–4, leaves the view's text unchanged. The same view is returned for chaining.
     */
    public static TextView ActionType(String s, TextView vk, Context cx,
                                      String IsManager, String money) {
        if (s.equals("0")) {
            vk.setText("交易支出");
        } else if ((s.equals("1"))) {
            vk.setText("预存款充值");
        } else if ((s.equals("2")) && IsManager.equals("1")) {
            vk.setText("预存款分配");
        } else if ((s.equals("2")) && IsManager.equals("0")) {
            vk.setText("预存款增加");
        } else if (s.equals("3")) {
            vk.setText("预存款退回");
        } else if (s.equals("4")) {
            // money is parsed only on this branch. A positive amount such as "50" shows 预存款充值,
            // while "0" or a negative amount shows 离职退回.
            if (Float.parseFloat(money) > 0f) {
                vk.setText("预存款充值");
            } else {
                vk.setText("离职退回");
            }
            vk.setTextColor(cx.getResources().getColor(R.color.slategrey));
        }
        return vk;
    }

    // 返回金额前缀，未知类型时原样返回
    public static String ActionType(String s, String IsManager, TextView vk,
                                    Context cx, String money) {
        // Starting from s means any code outside 0–4 is returned unchanged, for example "9"
        // returns "9", and vk's color is left alone.
        String sign = s;


        if (s.equals("0")) {
            // Each of the five codes applies the same rule. An amount above zero gets "+" and
            // green_up, and zero or a negative amount gets a single space and red. For example, s
            // "3" with money "-12.5" returns " " and sets vk red.
            if (Float.parseFloat(money) > 0f) {
                sign = "+";
                vk.setTextColor(cx.getResources().getColor(R.color.green_up));
            } else {
                sign = " ";
                vk.setTextColor(cx.getResources().getColor(R.color.red));
            }
        } else if ((s.equals("1"))) {
            if (Float.parseFloat(money) > 0f) {
                sign = "+";
                vk.setTextColor(cx.getResources().getColor(R.color.green_up));
            } else {
                sign = " ";
                vk.setTextColor(cx.getResources().getColor(R.color.red));
            }
        } else if ((s.equals("2"))) {
            if (Float.parseFloat(money) > 0f) {
                sign = "+";
                vk.setTextColor(cx.getResources().getColor(R.color.green_up));
            } else {
                sign = " ";
                vk.setTextColor(cx.getResources().getColor(R.color.red));
            }
        } else if (s.equals("3")) {
            if (Float.parseFloat(money) > 0f) {
                sign = "+";
                vk.setTextColor(cx.getResources().getColor(R.color.green_up));
            } else {
                sign = " ";
                vk.setTextColor(cx.getResources().getColor(R.color.red));
            }
        } else if (s.equals("4")) {
            if (Float.parseFloat(money) > 0f) {
                sign = "+";
                vk.setTextColor(cx.getResources().getColor(R.color.green_up));
            } else {
                sign = " ";
                vk.setTextColor(cx.getResources().getColor(R.color.red));
            }
        }
        return sign;

    }

    /*
     * 支付方式：1-支付宝支付；2-银行卡支付；
     */

    public static String GatheringMethod(String s) {
        // Only "1" maps to 支付宝. "2" and any unknown value fall to 银行卡.
        String s_ = "支付宝";
        if (s.equals("1")) {
            s_ = "支付宝";
        } else {
            s_ = "银行卡";
        }
        return s_;
    }

    /*
     * 账户类型：0-对私；1-对公
     */
    public static String BankAccountType(String s) {
        // Only "1" gives 对公, and every other value, including unknown codes, stays 对私.
        String ss = "对私";
        if (s.equals("1")) {
            ss = "对公";
        }
        return ss;
    }

    /*
     * 处理状态：0-未处理；1-处理中；2-已完成；3-已拒绝
     */
    public static String ExtractState(String email, TextView at, Context cc) {
        // The email parameter carries the numeric state code. The default branch leaves the label
        // empty and the color untouched, but still clears the view's text.
        int i = Integer.parseInt(email);
        String s = "";
        switch (i) {
            case 0:
                s = "未处理";
                at.setTextColor(cc.getResources().getColor(R.color.coffer));
                break;
            case 1:
                s = "处理中";
                at.setTextColor(cc.getResources().getColor(R.color.blues));
                break;
            case 2:
                s = "已完成";
                at.setTextColor(cc.getResources().getColor(R.color.seagreen));
                break;
            case 3:
                s = "已拒绝";
                at.setTextColor(cc.getResources().getColor(R.color.slategrey));
                break;
            default:
                break;
        }
        at.setText(s);
        return s;
    }

    /**
     * Returns the same TextView it was given, after writing the label and color. Code 5 (部分发货)
     * shares orange with code 0. An unknown code blanks the text and keeps the previous color.
     */
    public static TextView IndentState(String i, TextView tx, Context cx) {
        String s = "";
        int num = Integer.parseInt(i);
        switch (num) {
            case 0:
                s = "财务未审核";
                tx.setTextColor(cx.getResources().getColor(R.color.orange));
                break;
            case 1:
                s = "等待出库";
                tx.setTextColor(cx.getResources().getColor(R.color.red));
                break;
            case 2:
                s = "等待签收";
                tx.setTextColor(cx.getResources().getColor(R.color.CookiesBlue));
                break;
            case 3:
                s = "订单完成";
                tx.setTextColor(cx.getResources().getColor(R.color.red));
                break;
            case 4:
                s = "订货单已关闭";
                tx.setTextColor(cx.getResources().getColor(R.color.slategrey));
                break;
            case 5:
                s = "部分发货";
                tx.setTextColor(cx.getResources().getColor(R.color.orange));
                break;

            default:
                break;
        }
        tx.setText(s);
        return tx;

    }

    /**
     * 角色的会员类型：0 门店店员 1 代理   2 区域经理 3 商户
     */
    public static String formatSellerType(String info) {
        // info is reassigned only for known roles, so an unknown numeric code such as "7" is
        // returned as "7"; "2" returns 区域经理.
        int sellertype = Integer.valueOf(info);
        switch (sellertype) {
            case 0:
                info = "店员";
                break;
            case 1:
                info = "代理";
                break;
            case 2:
                info = "区域经理";
                break;
            case 3:
                info = "商户";
                break;

            default:
                break;
        }
        return info;

    }


}
