package com.syteza.lahm.Retail.store.enums;

/**
 * 通知类型
 */
public enum Notice_Type {

    /**
     * Callers branching on notice kind should handle all three constants.
     */
    NOTICE_TYPE_TEXT,/*文本*/
    NOTICE_TYPE_URL,/*外链URL*/
    NOTICE_TYPE_IMAGETEXT,/*图文*/

}
