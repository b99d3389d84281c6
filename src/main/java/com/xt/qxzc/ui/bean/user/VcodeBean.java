/*
 * Declares no members of its own; it only gives AppBean a distinct type name.
 */
package com.xt.qxzc.ui.bean.user;

import com.xt.qxzc.bean.AppBean;

public class VcodeBean extends AppBean {

}
