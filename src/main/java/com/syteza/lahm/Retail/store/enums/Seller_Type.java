package com.syteza.lahm.Retail.store.enums;

/**
 * 获取 SELLER 角色
 * <p> SELLER 角色为 0：普通店长 1门店经销商 2区域经理 3总经理
 * <p>
 */
public enum Seller_Type {
    /**
     * Declaration order gives ordinals 0 to 3, matching the role numbers in the class comment.
     */
    SELLER_TYPE_CLECK,/*普通店长*/
    SELLER_TYPE_AGENCY,/*门店经销商*/
    SELLER_TYPE_AREA_MANAGER,/*区域经理*/
    SELLER_TYPE_TENANT,/*总经理*/
}
