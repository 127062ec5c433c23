package com.raldara.iwork.util;

/**
 * 应用升级回调
 *
 */
public interface UpgradeCallback {
}
