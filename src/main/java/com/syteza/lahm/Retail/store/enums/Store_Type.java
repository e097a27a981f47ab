/*
 * Two plain constants with no fields or methods, ordered by declaration.
 */
package com.syteza.lahm.Retail.store.enums;

public enum Store_Type {
    STORE_TYPE_STORE,   //店铺
    STORE_TYPE_COMPANY  //公司
}
