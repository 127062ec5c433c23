/*
 * String constants naming three message sources: note, video meeting and system.
 */
package com.raldara.iwork.module;

public class IMessage$MSGFROM {

	/** 短消息 */
	public static final String NOTE = "MSG_FROM_NOTE";
	/** 视频会议 */
	public static final String MEETING = "MSG_FROM_MEETING";
	/** 系统消息 */
	public static final String SYSTEM = "MSG_FROM_SYSTEM";

}
