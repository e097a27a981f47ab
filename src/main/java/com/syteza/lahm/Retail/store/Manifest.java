/*
 * Holds the JPush message permission name as a string constant.
 */
package com.syteza.lahm.Retail.store;

public final class Manifest { 
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.syteza.lahm.Retail.store.permission.JPUSH_MESSAGE";
  }
}
