package com.raldara.iwork.view2;

/**
 * 图片加载的监听
 */
public interface PictureLoadListener {
}
