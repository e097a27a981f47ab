/*
 * Callback that a tab-hosted activity implements to receive the requestCode, resultCode and data
 * of a result passed on to it.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import android.content.Intent;

/**
 * 用于把 startActivityForResult() 的返回结果传递给选项卡中的 activity。
 */
public interface OnTabActivityResultLis {

    void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
