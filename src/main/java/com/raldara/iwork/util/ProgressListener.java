package com.raldara.iwork.util;

/**
 * 进度监听器
 * 
 */
public interface ProgressListener {

    /**
     * 
     * @param action 动作
     * @param fileName 文件名
     * @param transferredBytes 已传输的字节数
     * @param totalBytes 总计字节数
     */
    public void onProgress(String action, String fileName, int transferredBytes, int totalBytes);
    
}
