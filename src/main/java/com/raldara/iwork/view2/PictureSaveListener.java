package com.raldara.iwork.view2;

/**
 * 图片保存的监听
 */
public interface PictureSaveListener {
}
