/*
 * Holds one row of per-user notice counts: three identity strings for user, tenant and store, a
 * seller-type string, and four int counters. Every field is read and written only through plain
 * getters and setters that do no checking.
 */
package com.syteza.lahm.Retail.store.db;

/**
 * tips表数据库设计
 */
public class mTips {

    /**
     * The String fields start as null until their setters are called, and they are stored exactly
     * as given.
     */
    private String Uid;/*用户Id*/
    private String TenantId;/*用户租户Id*/
    private String StoreId;/*用户所属店铺Id*/
    private String SellerType;/*用户性质*/
    /**
     * These four counters are primitive ints, so an unset counter reads as 0 rather than null, and
     * nothing here stops a setter from storing a negative value.
     */
    private int NewTrade;/*新订单*/
    private int NewIndent;/*新退单*/
    private int NewStock;/*新补单*/
    private int NewGoods;/*新商品*/

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getSellerType() {
        return SellerType;
    }

    public void setSellerType(String sellerType) {
        SellerType = sellerType;
    }

    public int getNewTrade() {
        return NewTrade;
    }

    public void setNewTrade(int newTrade) {
        NewTrade = newTrade;
    }

    public int getNewIndent() {
        return NewIndent;
    }

    public void setNewIndent(int newIndent) {
        NewIndent = newIndent;
    }

    public int getNewStock() {
        return NewStock;
    }

    public void setNewStock(int newStock) {
        NewStock = newStock;
    }

    public int getNewGoods() {
        return NewGoods;
    }

    public void setNewGoods(int newGoods) {
        NewGoods = newGoods;
    }
}
