package com.syteza.lahm.Retail.store.model;

/**
 * One entry of a clerk's store list (see mClerks).
 */
public class mSTList {
}
