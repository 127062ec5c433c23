package com.raldara.iwork.net;

/**
 * 上传进度监听器
 */
public interface ProgressListener {

	/**
	 * @param transferred 已写出的字节数
	 */
	public void onProgress(long transferred);
}
