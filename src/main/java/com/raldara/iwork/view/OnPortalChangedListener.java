package com.raldara.iwork.view;

/**
 * 门户页面的标记接口
 */
public interface OnPortalChangedListener {
}
