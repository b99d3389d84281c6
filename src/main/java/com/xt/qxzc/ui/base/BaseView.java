/*
 * Declares the callbacks a view offers for reporting an error message and for showing or hiding
 * loading.
 */
package com.xt.qxzc.ui.base;

public interface BaseView {


    void showError(String errorMsg);

    void showLoading();

    void dismissLoading();

}
