/*
 * Exception whose message falls back to a fixed default text when it is given null or an empty
 * string.
 */
package com.raldara.iwork.util;

public final class ResponseException extends Exception {

	private String message = "返回信息错误，请联系管理员！";

	public ResponseException(String message) {
		if (message != null && !"".equals(message)) {
			this.message = message;
		}
	}

	@Override
	public String getMessage() {
		return message;
	}
}
