/*
 * Holds two dotted message names, each returned by its constant's own getAPI body.
 */
package com.syteza.lahm.Retail.store.enums;

public enum Server_TCP_API {
    OMS_TCP_API_KEEPLIVE { public String getAPI() {return "zui.pos.keeplive";}}, //TCP
    OMS_TCP_API_POS_STATUS { public String getAPI() {return "zui.pos.status";}}, //TCP
    ;
    public abstract String getAPI();
}
