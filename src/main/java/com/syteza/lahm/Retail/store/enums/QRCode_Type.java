package com.syteza.lahm.Retail.store.enums;

/*二维码类型*/
public enum QRCode_Type {
    /**
     * QRCODE_NONE is first, so its ordinal is 0.
     */
    QRCODE_NONE,
    QRCODE_PRODUCT,/*商品*/
    QRCODE_TREAD,/*订单*/
    QRCODE_STORE,//门店基本信息
    QRCODE_MEMBER,//扫码添加会员
    QRCODE_STOCKUP,//补单
    QRCODE_TENANT,//租户
}
