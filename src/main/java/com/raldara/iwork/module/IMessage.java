/*
 * Models one chat message in both directions. The create*Msg methods fill an outgoing message,
 * getSendMessage turns it into a Smack Message with a JSON body and Jive properties, and
 * parserReceiveMessage fills an instance from a received Message. The body JSON names the content
 * kind under msgtype and nests its fields in an object under a key of that same name. The
 * properties carry the routing type, myJid_zh, taJid_zh, messageId, MSG_TIME and a
 * fastjson-encoded IMessage$Extend. On receipt a present extension supplies time, id, type, source
 * and detail id; otherwise the loose properties and then the stanza type are used.
 */
package com.raldara.iwork.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.AppUtils;

import java.io.Serializable;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息模型
 */
public class IMessage implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1340054393419637994L;
	/** 消息类型：文本类型 */
	public static final String TEXT = "text";
	/** 消息类型：语音类型 */
	public static final String VOICE = "voice";
	/** 消息类型：图片类型 */
	public static final String IMAGE = "image";
	/** 消息类型：文件类型 */
	public static final String FILE = "file";
	/** 消息类型：文字消息，非字符型消息 */
	public static final String IMMDMSG = "immdmsg";

	/** 消息类型：单聊 */
	public static final String CHAT = "chat";
	/** 消息类型：工作圈 */
	public static final String GROUPCHAT = "groupchat";
	/** 消息类型：消息的type属性为normal */
	public static final String NORMAL = "normal";
	/** 常量：headline */
	public static final String HEADLINE = Message.Type.headline.toString();

	/** 未读状态 */
	public static final String UNREAD = "unread";
	/** 已读状态 */
	public static final String READED = "readed";

	/** 发件人消息状态：发送成功 */
	public static final String OK = "ok";
	/** 发件人消息状态：等待发送中 */
	public static final String WAITING = "waiting";
	/** 发件人消息状态：发送失败 */
	public static final String FAIL = "fail";

	/** 收件人消息状态，消息已收到 */
	public static final String RECEIVED = "received";

	/** 界面呈现左侧 */
	public static final String IN = "in";
	/** 界面呈现右侧 */
	public final static String OUT = "out";

	/** 消息扩展 */
	private final static String IOFFICE_MSG_EXTEND = "IOFFICE_MSG_EXTEND";

	/** 消息类型 @see TEXT/IMAGE/VOICE */
	private String contentType;
	/** 消息聊天用户 @see TEXT/IMAGE/VOICE */
	private String myJid;
	/** 消息聊天对方 @see TEXT/IMAGE/VOICE */
	private String taJid;
	/** 消息在界面呈现方向，in.界面左侧，out.屏幕右侧 @see IN/OUT */
	private String fromFlag;

	/** 消息类型：单聊 @see CHAT/GROUPCHAT */
	private String msgType;
	/** 工作圈名称 */
	private String groupName;

	/** 消息唯一标识 @see TEXT/IMAGE/VOICE **/
	private String messageId = UUID.randomUUID().toString();
	/** 消息唯一标识 代表一个消息对象的标识 @see TEXT/IMAGE/VOICE */
	private String packetId;
	/** 聊天列表标识 */
	private String myJid_zh;
	/** 对向用户的聊天列表标识 */
	private String taJid_zh;
	/** 消息发送时间 @see TEXT/IMAGE/VOICE */
	private long creatTime;
	/** 未读消息条数 前端自用 */
	private int unReadCount;
	/** 状态，比如消息上传中，下载中，发送中 */
	private String state;
	/** 已读状态，readed/unread */
	private String readState;
	/** 发送次数 */
	private int sendCount;
	/** 是否重新登陆了 */
	private String reLogin;
	/** 文本内容 @see TEXT */
	private String textContent;
	/** 本地文件路径 @see VOICE/IMAGE/FILE */
	private String filePath;
	/** 文件服务器地址 @see VOICE/IMAGE/FILE */
	private String fileUrl;
	/** 语音录制时间 @see VOICE */
	private String voiceTime;
	/** 文件名称 @see FILE */
	private String fileName;
	/** 文件扩展名 @see FILE */
	private String fileType;
	/** 文件大小，显示用 @see VOICE/FILE */
	private long fileSize;
	/** 消息来源标识体，NOTE（短消息）、MEETING（视频会议）、SYSTEM（系统消息） */
	private String msgFrom;
	/** 详细主键标识 */
	private String detailId;
	/** 撤回标识，非空时表示撤回消息 */
	private String revoke;

	/**
	 * The type is the text after the last dot and the name is the text after the last slash, so
	 * /sdcard/a/report.pdf gives fileType pdf and fileName report.pdf. A path without a dot or
	 * slash yields the whole path, because lastIndexOf returns -1 and substring(0) follows.
	 * filePath must be non-null. fileUrl is not set here, and getSendMessage leaves the url key
	 * out while it is null.
	 */
	public void createFileMsg(String msgType, String filePath, String myJid,
			String taJid, String groupName) {
		String fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
		String fileNamenew = filePath.substring(filePath.lastIndexOf("/") + 1);
		this.msgType = msgType;
		this.fromFlag = OUT;
		this.state = WAITING;

		this.creatTime = System.currentTimeMillis();
		this.contentType = FILE;
		this.filePath = filePath;
		this.fileName = fileNamenew;
		this.fileType = fileType;

		this.myJid = myJid;
		this.taJid = taJid;
		this.groupName = groupName;

		this.readState = READED;
	}

	/**
	 * Derives the name and type the same way as createFileMsg, e.g. /x/IMG_1.jpg gives IMG_1.jpg
	 * and jpg. The new message starts OUT, WAITING and READED, and it only carries a url once
	 * setFileUrl has been called.
	 */
	public void createImageMsg(String msgType, String filePath, String myJid,
			String taJid, String groupName) {
		String fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
		String fileNamenew = filePath.substring(filePath.lastIndexOf("/") + 1);
		this.msgType = msgType;
		this.fromFlag = OUT;
		this.state = WAITING;

		this.creatTime = System.currentTimeMillis();
		this.contentType = IMAGE;
		this.filePath = filePath;
		this.fileName = fileNamenew;
		this.fileType = fileType;

		this.myJid = myJid;
		this.taJid = taJid;
		this.groupName = groupName;

		this.readState = READED;
	}

	/**
	 * Same as createTextMsg except for the IMMDMSG tag, which makes getSendMessage send only msg
	 * under the immdmsg key, with no file fields.
	 */
	public void createTextImmdMsg(String msgType, String textContent,
			String myJid, String taJid, String groupName) {
		this.msgType = msgType;
		this.fromFlag = OUT;
		this.state = WAITING;

		this.creatTime = System.currentTimeMillis();
		this.textContent = textContent;
		this.contentType = IMMDMSG;

		this.myJid = myJid;
		this.taJid = taJid;
		this.groupName = groupName;

		this.readState = READED;
	}

	/**
	 * Leaves the file fields unset, so the text object that getSendMessage builds holds only msg
	 * unless fileType or fileUrl were set separately.
	 */
	public void createTextMsg(String msgType, String textContent, String myJid,
			String taJid, String groupName) {
		this.msgType = msgType;
		this.fromFlag = OUT;
		this.state = WAITING;

		this.creatTime = System.currentTimeMillis();
		this.textContent = textContent;
		this.contentType = TEXT;

		this.myJid = myJid;
		this.taJid = taJid;
		this.groupName = groupName;

		this.readState = READED;
	}

	/**
	 * voiceTime is kept as the given string and sent unchanged as the time key of the voice
	 * object.
	 */
	public void createVoiceMsg(String msgType, String filePath,
			String voiceTime, String myJid, String taJid, String groupName) {
		String fileType = filePath.substring(filePath.lastIndexOf(".") + 1);
		String fileNamenew = filePath.substring(filePath.lastIndexOf("/") + 1);
		this.msgType = msgType;
		this.fromFlag = OUT;
		this.state = WAITING;

		this.creatTime = System.currentTimeMillis();
		this.contentType = VOICE;
		this.filePath = filePath;
		this.voiceTime = voiceTime;
		this.fileName = fileNamenew;
		this.fileType = fileType;

		this.myJid = myJid;
		this.taJid = taJid;
		this.groupName = groupName;

		this.readState = READED;
	}

	public String getRevoke() {
		return revoke;
	}

	public void setRevoke(String revoke) {
		this.revoke = revoke;
	}

	public String getContentType() {
		return contentType;
	}

	public long getCreatTime() {
		return creatTime;
	}

	public String getDetailId() {
		return detailId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public String getFromFlag() {
		return fromFlag;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getMsgFrom() {
		return msgFrom;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getMyJid() {
		return myJid;
	}

	/**
	 * For an incoming message with no stored value, this takes the part of taJid before @ and
	 * keeps it, e.g. alice@host gives alice. For an outgoing message, or a taJid without @, the
	 * stored value is returned as is and may be null.
	 */
	public String getMyJid_zh() {
		// 收到的消息如果myjid_zh为空，取发信人jid中@之前的部分
		if (myJid_zh == null || "".equals(myJid_zh)) {
			if (taJid != null && IN.equals(fromFlag)) {
				int index = taJid.indexOf("@");
				if (index != -1) {
					myJid_zh = taJid.substring(0, index);
				}
			}
		}
		return myJid_zh;
	}

	public String getPacketId() {
		return packetId;
	}

	public String getReLogin() {
		return reLogin;
	}

	public String getReadState() {
		return readState;
	}

	public int getSendCount() {
		return sendCount;
	}

	/**
	 * 构建待发送的message
	 * 
	 * @return 待发送的message
	 */
	public Message getSendMessage() {
		JSONObject jo = new JSONObject();
		Message message = new Message();
		// The id generated by the new Message is copied into packetId first, so the instance and
		// the packet share one id.
		setPacketId(message.getPacketID());
		try {

			// Builds a body such as {"msgtype":"image","image":{"url":...,"filetype":"jpg"}}. The
			// text branch spells fileType and fileUrl in camelCase, while the media branches use
			// lowercase filetype, and parserReceiveMessage reads the same spellings, so both sides
			// must change together. An unknown contentType leaves the body as {}.
			if (TEXT.equals(contentType)) {
				jo.put("msgtype", "text");
				JSONObject t = new JSONObject();
				t.put("msg", this.textContent);
				t.put("fileType", this.fileType);
				t.put("fileUrl", this.fileUrl);
				jo.put("text", t);
			} else if (VOICE.equals(contentType)) {
				jo.put("msgtype", "voice");
				JSONObject t = new JSONObject();
				t.put("url", this.fileUrl);
				t.put("time", this.voiceTime);
				t.put("filetype", this.fileType);
				jo.put("voice", t);
			} else if (IMAGE.equals(contentType)) {
				jo.put("msgtype", "image");
				JSONObject t = new JSONObject();
				t.put("url", this.fileUrl);
				t.put("filetype", this.fileType);
				jo.put("image", t);
			} else if (FILE.equals(contentType)) {
				jo.put("msgtype", "file");
				JSONObject t = new JSONObject();
				t.put("url", this.fileUrl);
				t.put("filetype", this.fileType);
				t.put("filename", this.fileName);
				jo.put("file", t);
			} else if (IMMDMSG.equals(contentType)) {
				jo.put("msgtype", "immdmsg");
				JSONObject t = new JSONObject();
				t.put("msg", this.textContent);
				jo.put("immdmsg", t);
			}
			message.setBody(jo.toString());
			message.setFrom(myJid);
			message.setTo(taJid);

			// The stanza type is chat in every case. The real routing kind travels in
			// IOFFICE_MSG_TYPE, which parserReceiveMessage prefers over the stanza type.
			message.setType(Message.Type.chat);
			if (CHAT.equals(msgType)) {
				message.setTo(taJid);
				JivePropertiesManager.addProperty(message,
						"IOFFICE_MSG_TYPE", Message.Type.chat.toString());
			} else if (GROUPCHAT.equals(msgType)) {
				// Group messages are addressed to groupName rather than taJid, and the name is
				// also sent as group_name.
				message.setTo(this.groupName);
				JivePropertiesManager.addProperty(message, "group_name",
						groupName);
				JivePropertiesManager.addProperty(message,
						"IOFFICE_MSG_TYPE", Message.Type.groupchat.toString());
			} else if (HEADLINE.equals(msgType)) {
				message.setTo(taJid);

				JivePropertiesManager.addProperty(message,
						"IOFFICE_MSG_TYPE", Message.Type.headline.toString());
			} else {
				message.setTo(taJid);
				JivePropertiesManager.addProperty(message,
						"IOFFICE_MSG_TYPE", Message.Type.normal.toString());
			}
			// Each of these properties is read back by parserReceiveMessage. MSG_TIME is added as
			// a long, which matches the (Long) cast on the receiving side.
			JivePropertiesManager.addProperty(message, "myJid_zh", myJid_zh);
			JivePropertiesManager.addProperty(message, "taJid_zh", taJid_zh);
			JivePropertiesManager.addProperty(message, "messageId", messageId);
			JivePropertiesManager.addProperty(message, "MSG_TIME", creatTime);
			// A non-empty revoke adds a subject built from "revoke" and this messageId.
			if (!TextUtils.isEmpty(revoke)) {
				// 撤回消息
				message.addSubject("revoke", messageId);
			}
			// Runs last, after every field is final, so the extension repeats msgType, creatTime
			// and messageId and adds msgFrom and detailId.
			addExtend(message);
		} catch (JSONException e) {
			// On a JSON error the trace is printed and the partly built message is still returned.
			e.printStackTrace();
		}
		return message;
	}

	public String getState() {
		return state;
	}

	public String getTaJid() {
		return taJid;
	}

	/**
	 * Mirrors getMyJid_zh, using the part of myJid before @, e.g. bob@host gives bob; it fills in
	 * a value only for IN messages.
	 */
	public String getTaJid_zh() {
		// 收到的消息如果taJid_zh为空，取收信人jid中@之前的部分
		if (taJid_zh == null || "".equals(taJid_zh)) {
			if (myJid != null && IN.equals(fromFlag)) {
				int index = myJid.indexOf("@");
				if (index != -1) {
					taJid_zh = myJid.substring(0, index);
				}
			}
		}
		return taJid_zh;
	}

	public String getTextContent() {
		return textContent;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	/**
	 * 把消息转换成实体
	 * 
	 * @param message
	 * @param myJid
	 */
	public void parserReceiveMessage(Message message, String myJid) {
		this.setPacketId(message.getPacketID());
		// Incoming messages start as IN, WAITING and UNREAD, whatever the sender stored.
		this.fromFlag = IN;
		this.state = WAITING;
		this.readState = UNREAD;

		String myJid_zh = (String) JivePropertiesManager.getProperty(message,
				"myJid_zh");
		String taJid_zh = (String) JivePropertiesManager.getProperty(message,
				"taJid_zh");
		String from = message.getFrom();
		// Drops the resource, e.g. bob@host/phone becomes bob@host. A bare name such as bob gets @
		// and the XMPP service name appended.
		int index = from.indexOf("/");
		if (index != -1) {
			from = from.substring(0, index);
		}
		if (!from.contains("@")) {
			from = from + "@"
					+ XmppManager.getInstance(IWorkApplication.getInstance())
							.getServiceName2();

		}
		this.taJid = from;
		this.myJid = myJid;
		this.setReLogin((String) JivePropertiesManager.getProperty(message,
				"relogin"));

		// When it returns non-null, parseExtend has already copied time, id, type, source and
		// detail id, so only the fallback path below reads the loose properties.
		IMessage$Extend extend = this.parseExtend(message);
		if (extend == null) {
			Object time = JivePropertiesManager.getProperty(message, "MSG_TIME");
			if (time != null) {
				// MSG_TIME must be a Long when present. A missing time falls back to the local
				// clock.
				creatTime = (Long) time;
			} else {
				creatTime = System.currentTimeMillis();
			}
			String messageId = (String) JivePropertiesManager.getProperty(
					message, "messageId");
			if (messageId == null) {
				messageId = UUID.randomUUID().toString();
			}
			this.setMessageId(messageId);

			String msgType = (String) JivePropertiesManager.getProperty(
					message, "IOFFICE_MSG_TYPE");
			// IOFFICE_MSG_TYPE is tried first because the sender always uses stanza type chat. For
			// example, "groupchat" gives GROUPCHAT and reads group_name. An unmatched value leaves
			// msgType unchanged.
			if (!TextUtils.isEmpty(msgType)) {
				if (Message.Type.chat.toString().equals(msgType)) {
					this.msgType = CHAT;
				} else if (Message.Type.groupchat.toString().equals(msgType)) {
					this.msgType = GROUPCHAT;
					this.groupName = (String) JivePropertiesManager
							.getProperty(message, "group_name");
				} else if (Message.Type.normal.toString().equals(msgType)) {
					this.msgType = NORMAL;
				} else if (Message.Type.headline.toString().equals(msgType)) {
					this.msgType = HEADLINE;
				}
			} else {
				if (Message.Type.chat.equals(message.getType())) {
					this.msgType = CHAT;
				} else if (Message.Type.groupchat.equals(message.getType())) {
					this.msgType = GROUPCHAT;
					this.groupName = (String) JivePropertiesManager
							.getProperty(message, "group_name");
				} else if (Message.Type.normal.equals(message.getType())) {
					this.msgType = NORMAL;
				} else if (Message.Type.headline.equals(message.getType())) {
					this.msgType = HEADLINE;
				}
			}
		} else {
			// 扩展里已保存消息类型，群聊时补充工作圈名称
			if (Message.Type.groupchat.toString().equals(extend.getType())) {
				this.groupName = (String) JivePropertiesManager.getProperty(
						message, "group_name");
			}
		}

		// 如果myJid_zh为空，取发信人jid中@之前的部分
		if ((myJid_zh == null || "".equals(myJid_zh)) && taJid != null) {
			int index2 = taJid.indexOf("@");
			if (index2 != -1) {
				myJid_zh = taJid.substring(0, index2);
			}
		}
		// This fallback runs whether or not the message is incoming. For example, a receiving jid
		// bob@host with no taJid_zh property gives taJid_zh bob.
		if ((taJid_zh == null || "".equals(taJid_zh)) && myJid != null) {
			int index2 = myJid.indexOf("@");
			if (index2 != -1) {
				taJid_zh = this.myJid.substring(0, index2);
			}
		}
		this.setMyJid_zh(myJid_zh);
		this.setTaJid_zh(taJid_zh);

		try {
			String ob = message.getBody();
			// 程序容错处理JSONObject为null问题
			if (ob == null) {
				ob = "";
			}
			// A body that does not start with { becomes plain TEXT, e.g. hello. JSON without
			// msgtype leaves contentType and textContent untouched.
			if (ob.startsWith("{")) {
				JSONObject jo = new JSONObject(ob);
				if (jo.has("msgtype")) {
					if ("text".equals(jo.optString("msgtype", ""))) {
						this.contentType = TEXT;
						// getJSONObject throws when the key is missing or is not an object, which
						// sends control to the catch below. The voice branch uses optJSONObject
						// instead, so a missing voice object leaves only contentType set.
						JSONObject t = jo.getJSONObject("text");
						if (t != null) {
							this.textContent = t.optString("msg", "");
							this.fileType = t.optString("fileType", "");
							this.fileUrl = t.optString("fileUrl", "");
						}
					} else if ("voice".equals(jo.optString("msgtype", ""))) {
						this.contentType = VOICE;
						JSONObject t = jo.optJSONObject("voice");
						if (t != null) {
							this.fileUrl = t.optString("url", "");
							this.voiceTime = t.optString("time", "");
							this.fileType = t.optString("filetype", "");
						}
					} else if ("image".equals(jo.optString("msgtype", ""))) {
						this.contentType = IMAGE;
						JSONObject t = jo.getJSONObject("image");
						if (t != null) {
							this.fileUrl = t.optString("url", "");
							this.fileType = t.optString("filetype", "");
						}
					} else if ("file".equals(jo.optString("msgtype", ""))) {
						this.contentType = FILE;
						JSONObject t = jo.getJSONObject("file");
						if (t != null) {
							this.fileUrl = t.optString("url", "");
							this.fileType = t.optString("filetype", "");
							this.fileName = t.optString("filename", "");
						}
					}
					if ("immdmsg".equals(jo.optString("msgtype", ""))) {
						this.contentType = IMMDMSG;
						JSONObject t = jo.getJSONObject("immdmsg");
						if (t != null) {
							this.textContent = t.optString("msg", "");
						}
					}
				}
			} else {
				this.contentType = TEXT;
				this.textContent = ob;
			}
		} catch (Exception e) {
			// Any failure, such as malformed JSON, falls back to the raw body as text. Appending
			// "" turns a null body into "null".
			this.contentType = TEXT;
			this.textContent = message.getBody() + "";
			e.printStackTrace();
		}

	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFromFlag(String fromFlag) {
		this.fromFlag = fromFlag;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMsgFrom(String msgFrom) {
		this.msgFrom = msgFrom;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setMyJid(String myJid) {
		this.myJid = myJid;
	}

	public void setMyJid_zh(String myJid_zh) {
		this.myJid_zh = myJid_zh;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public void setReLogin(String reLogin) {
		this.reLogin = reLogin;
	}

	public void setReadState(String readState) {
		this.readState = readState;
	}

	public void setSendCount(int sendCount) {
		this.sendCount = sendCount;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTaJid(String taJid) {
		this.taJid = taJid;
	}

	public void setTaJid_zh(String taJid_zh) {
		this.taJid_zh = taJid_zh;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	/**
	 * Packs msgType, msgFrom, creatTime as text, messageId and detailId into an IMessage$Extend
	 * and stores it as a fastjson string, which parseExtend reverses. A null packet is ignored.
	 */
	private void addExtend(Packet packet) {
		if (null == packet) {
			return;
		}
		IMessage$Extend extend = new IMessage$Extend();
		extend.setType(this.msgType);
		extend.setMsgFrom(this.msgFrom);
		extend.setMsgTime(this.creatTime + "");
		extend.setMessageId(this.messageId);
		extend.setDetailId(this.detailId);
		JivePropertiesManager.addProperty(packet, IOFFICE_MSG_EXTEND,
				JSON.toJSONString(extend));
	}

	/**
	 * Returns null when the property is absent or empty, leaving every field untouched. Otherwise
	 * it overwrites msgFrom, creatTime, messageId, detailId and msgType from the extension, so a
	 * null type there makes msgType null, and it replaces a missing messageId with a random UUID.
	 */
	private IMessage$Extend parseExtend(Packet packet) {
		String value = (String) JivePropertiesManager.getProperty(packet,
				IOFFICE_MSG_EXTEND);
		IMessage$Extend extend = null;
		if (null != packet && !TextUtils.isEmpty(value)) {
			extend = JSON.parseObject(value, IMessage$Extend.class);
			this.msgFrom = extend.getMsgFrom();
			this.creatTime = AppUtils.parseLongSafe(extend.getMsgTime());
			this.messageId = extend.getMessageId();
			this.detailId = extend.getDetailId();
			this.msgType = extend.getType();
			if (null == this.messageId) {
				this.messageId = UUID.randomUUID().toString();
			}
		}
		return extend;
	}
}
