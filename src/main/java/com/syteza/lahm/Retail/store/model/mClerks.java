/*
 * Wraps one list of mSTList entries behind a getter and setter; the list is null until set.
 */
package com.syteza.lahm.Retail.store.model;

import java.util.ArrayList;

public class mClerks {
    private ArrayList<mSTList> mSTLists;

    public ArrayList<mSTList> getmSTLists() {
        return mSTLists;
    }

    public void setmSTLists(ArrayList<mSTList> mSTLists) {
        this.mSTLists = mSTLists;
    }
}
