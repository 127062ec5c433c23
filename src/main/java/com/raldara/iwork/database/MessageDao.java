/*
 * Stores and queries per-user messages in the "messages" table of iwork.db and maps rows to
 * IMessage objects. Every method gets its connection from getDatabase, which keeps one static
 * connection shared by all instances. Each query filters by userCode, so rows of different
 * accounts stay apart. Writers print and swallow SQL errors. List readers return null when the
 * query fails and an empty list when nothing matches. getConversations hands its result to
 * MessageComparator so pinned conversations come first.
 */
package com.raldara.iwork.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MessageDao extends SQLiteOpenHelper {
	/**
	 * Static, so one open connection is reused by every MessageDao instance in the process; it is
	 * replaced only when null or found closed.
	 */
	private static SQLiteDatabase sharedDatabase;

	public MessageDao(Context context) {
		super(context, "iwork.db", null, 6);
	}

	/**
	 * Takes the dao explicitly because the field is static. The first call, or one made after the
	 * connection was closed, opens a writable database through that dao, which may run onCreate or
	 * onUpgrade.
	 */
	private static SQLiteDatabase getDatabase(MessageDao dao) {
		if ((sharedDatabase == null) || (!sharedDatabase.isOpen()))
			sharedDatabase = dao.getWritableDatabase();
		return sharedDatabase;
	}

	/**
	 * Reads the cursor's current row, so the caller must already have moved it onto a row. Columns
	 * are looked up by name, so select * column order does not matter; note the lowercase packetid
	 * column. The unread count is not set here, and the method returns null only for a null
	 * cursor.
	 */
	private static IMessage messageFromCursor(Cursor cursor) {
		IMessage message = null;
		if (cursor == null)
			return message;
		message = new IMessage();
		message.setMessageId(cursor.getString(cursor
				.getColumnIndex("messageId")));
		message.setContentType(cursor.getString(cursor
				.getColumnIndex("contentType")));
		message.setMyJid(cursor.getString(cursor
				.getColumnIndex("myJid")));
		message.setTaJid(cursor.getString(cursor
				.getColumnIndex("taJid")));
		message.setTextContent(cursor.getString(cursor
				.getColumnIndex("textContent")));
		message.setFromFlag(cursor.getString(cursor
				.getColumnIndex("fromFlag")));
		message.setCreatTime(cursor.getLong(cursor
				.getColumnIndex("creatTime")));
		message.setFileType(cursor.getString(cursor
				.getColumnIndex("fileType")));
		message.setFileName(cursor.getString(cursor
				.getColumnIndex("fileName")));
		message.setFilePath(cursor.getString(cursor
				.getColumnIndex("filePath")));
		message.setFileUrl(cursor.getString(cursor
				.getColumnIndex("fileUrl")));
		message.setVoiceTime(cursor.getString(cursor
				.getColumnIndex("voiceTime")));
		message.setState(cursor.getString(cursor
				.getColumnIndex("state")));
		message.setReadState(cursor.getString(cursor
				.getColumnIndex("readState")));
		message.setMsgType(cursor.getString(cursor
				.getColumnIndex("msgType")));
		message.setGroupName(cursor.getString(cursor
				.getColumnIndex("groupName")));
		message.setMyJid_zh(cursor.getString(cursor
				.getColumnIndex("myJid_zh")));
		message.setTaJid_zh(cursor.getString(cursor
				.getColumnIndex("taJid_zh")));
		message.setPacketId(cursor.getString(cursor
				.getColumnIndex("packetid")));
		message.setMsgFrom(cursor.getString(cursor
				.getColumnIndex("msgFrom")));
		message.setDetailId(cursor.getString(cursor
				.getColumnIndex("detailId")));
		return message;
	}

	/**
	 * Close errors are ignored so that cleanup never replaces the method's own result.
	 */
	private static void closeCursor(Cursor cursor) {
		if (cursor != null)
			try {
				cursor.close();
			} catch (Exception e) {
			}
	}
	
	/**
	 * Builds one summary row per conversation for the given user across the four message types,
	 * each row carrying its unread count.
	 */
	public final ArrayList<IMessage> getConversations(String userCode) {
		SQLiteDatabase db = getDatabase(this);
		ArrayList conversations = new ArrayList();
		Cursor cursor;
		try {
			// Each branch groups one message type by the field that identifies its conversation:
			// groupName for groupchat, taJid for chat and headline, and myJid for normal. The
			// correlated subquery counts that conversation's unread rows. When there are none it
			// yields no row, so unreadcount comes back NULL rather than 0.
			StringBuilder groupChatQuery = new StringBuilder(" select * ,(select count(1)  from messages m WHERE m.userCode=? and  m.msgType ='groupchat' and m.readState = 'unread' and m.groupName=o.groupName group by m.groupName) as unreadcount from messages o WHERE o.userCode=? and o.msgType ='groupchat' group by o.groupName ");
			StringBuilder chatQuery = new StringBuilder(String.valueOf(" select * ,(select count(1)  from messages m WHERE m.userCode=? and  m.msgType ='chat' and m.readState = 'unread' and m.taJid=o.taJid group by m.taJid) as unreadcount from messages o WHERE o.userCode=? and o.msgType ='chat' group by o.taJid "));
			StringBuilder normalQuery = new StringBuilder(" select * ,(select count(1)  from messages m WHERE m.userCode=? and  m.msgType ='normal' and m.readState = 'unread' and m.myJid=o.myJid group by m.myJid) as unreadcount  from messages o WHERE o.userCode=? and o.msgType ='normal' group by o.myJid ");
			StringBuilder headlineQuery = new StringBuilder(" select * ,(select count(1)  from messages m WHERE m.userCode=? and  m.msgType ='headline' and m.readState = 'unread' and m.taJid=o.taJid group by m.taJid) as unreadcount from messages o WHERE o.userCode=? and o.msgType ='headline' group by o.taJid ");
			// The four branches are chained with UNION, and the final order by creatTime desc
			// sorts the whole result newest first. Each branch has two placeholders, one for the
			// subquery and one for the outer query, which gives the eight copies of userCode bound
			// below.
			String sql = groupChatQuery.append(" UNION ").append(chatQuery.append(" UNION ")).append(normalQuery.append(" UNION ")).append(headlineQuery).append(" order by creatTime desc").toString();
			cursor = db.rawQuery(sql, new String[] { userCode, userCode, userCode, userCode, userCode, userCode, userCode, userCode });
		} catch (Exception e) {
			e.printStackTrace();
			closeCursor(null);
			return null;
		}
		if ((cursor != null) && (cursor.getCount() > 0))
			while (cursor.moveToNext()) {
				IMessage message = new IMessage();
				message = messageFromCursor(cursor);
				String unreadcount = cursor.getString(cursor.getColumnIndex("unreadcount"));
				// An empty or NULL count becomes 0; otherwise the text is parsed, so "3" gives 3.
				message.setUnReadCount(!TextUtils.isEmpty(unreadcount) ? AppUtils.parseIntSafe(unreadcount) : 0);
				conversations.add(message);
			}
		closeCursor(cursor);
		// Collections.sort is stable, so after pinned conversations move ahead, the newest-first
		// order from SQL survives within each part.
		Collections.sort(conversations, new MessageComparator(this));
		return conversations;
	}
	
	/**
	 * Inserts a message for the user unless a row with the same messageId already exists, in which
	 * case it only logs.
	 */
	public final void addMessage(IMessage message, String userCode) {
		SQLiteDatabase db = getDatabase(this);
		Cursor cursor = null;
		try {
			// With a null messageId no lookup runs, the cursor stays null and the insert is
			// attempted anyway.
			if (message.getMessageId() != null)
				cursor = db.rawQuery("select creatTime from messages where messageId=?", new String[] { message.getMessageId() });
			if ((cursor == null) || (cursor.getCount() <= 0)) {
					// The 22 placeholders follow the column list order exactly, and creatTime is
					// boxed as a Long. Adding a column means editing both lists together.
					db.execSQL("insert into messages(messageId, userCode,contentType , myJid , taJid ,textContent,fromFlag , creatTime, fileType , fileName , filePath ,fileUrl  ,voiceTime , state , readState , msgType , groupName,myJid_zh,taJid_zh,packetid,msgFrom,detailId) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { message.getMessageId(), userCode, message.getContentType(), message.getMyJid(), message.getTaJid(), message.getTextContent(), message.getFromFlag(), Long.valueOf(message.getCreatTime()), message.getFileType(), message.getFileName(), message.getFilePath(), message.getFileUrl(), message.getVoiceTime(), message.getState(), message.getReadState(), message.getMsgType(), message.getGroupName(), message.getMyJid_zh(), message.getTaJid_zh(), message.getPacketId(), message.getMsgFrom(), message.getDetailId() });
			} else {
				Log.e("iwork", "this message is already added");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
	}

	/**
	 * Removes only this user's chat rows with that peer; group and other message types are kept.
	 */
	public final void deleteChatMessages(String taJid, String userCode) {
		SQLiteDatabase db = getDatabase(this);
		try {
			db.execSQL("DELETE FROM messages WHERE taJid =? and userCode=? and msgType = ?", new Object[] { taJid, userCode, "chat" });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows are matched by packetid rather than messageId, so every row of the user that shares
	 * that packet id gets the new state.
	 */
	public final void updateMessageState(String state, String packetId, String userCode) {
		SQLiteDatabase db = getDatabase(this);
		try {
			db
					.execSQL(
							"update messages set state =? where packetid =? and userCode=?",
							new Object[] { state, packetId,
									userCode });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overwrites the text of matching rows with a fixed placeholder instead of deleting them. Only
	 * rows whose contenttype is immdmsg and whose peer, type and exact current text all match are
	 * changed.
	 */
	public final void recallMessage(String taJid, String userCode, String msgType, String textContent) {
		SQLiteDatabase db = getDatabase(this);
		try {
			db
					.execSQL(
							"update messages set textContent='<text&null>' WHERE contenttype='immdmsg' and taJid =? and userCode=? and msgType = ? and textContent = ?",
							new Object[] { taJid, userCode,
									msgType, textContent });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first row for this user and messageId, or null when there is none or the query
	 * fails.
	 */
	public final IMessage getMessage(String userCode, String messageId) {
		IMessage message = null;
		SQLiteDatabase db = getDatabase(this);
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select * from messages where userCode=? and messageId =?",
							new String[] { userCode, messageId });
		} catch (Exception e) {
			e.printStackTrace();
			closeCursor(null);
			return message;
		}
		if ((cursor != null) && (cursor.getCount() > 0) && cursor.moveToNext())
			message = messageFromCursor(cursor);
		closeCursor(cursor);
		return message;
	}

	/**
	 * Like getConversations, but only unread rows are grouped. Each returned message therefore
	 * carries a count of at least 1, and conversations with nothing unread are absent.
	 */
	public final ArrayList<IMessage> getUnreadMessages(String userCode) {
		SQLiteDatabase db = getDatabase(this);
		ArrayList messages = new ArrayList();
		Cursor cursor;
		try {
			// Chat, normal and headline rows count only when groupName is null and are grouped by
			// taJid. Groupchat rows need a groupName and are grouped by it. One placeholder per
			// branch gives the four userCode arguments.
			StringBuilder chatQuery = new StringBuilder("select *,COUNT(1) unreadCount from messages M where M.userCode=? AND M.[readState] = 'unread' AND M.[msgType] = 'chat' AND  groupName is null GROUP BY  M.[taJid] ");
			StringBuilder withGroupChat = chatQuery.append(" UNION ").append("select *,COUNT(1) unreadCount from messages M where M.userCode=? AND M.[readState] = 'unread' AND M.[msgType] = 'groupchat'  AND  groupName is NOT null GROUP BY  M.[groupName] ");
			StringBuilder withNormal = withGroupChat.append(" UNION ").append("select *,COUNT(1) unreadCount from messages M where M.userCode=? AND M.[readState] = 'unread' AND M.[msgType] = 'normal'  AND  groupName is null GROUP BY  M.[taJid] ");
			StringBuilder withHeadline = withNormal.append(" UNION ").append("select *,COUNT(1) unreadCount from messages M where M.userCode=? AND M.[readState] = 'unread' AND M.[msgType] = 'headline'  AND  groupName is null GROUP BY  M.[taJid] ");
			String sql = withHeadline.append(" order by creatTime desc ").toString();
			cursor = db.rawQuery(sql, new String[] { userCode, userCode, userCode, userCode });
		} catch (Exception e) {
			e.printStackTrace();
			closeCursor(null);
			return null;
		}
		if ((cursor != null) && (cursor.getCount() > 0))
			while (cursor.moveToNext()) {
				IMessage message = messageFromCursor(cursor);
				message.setUnReadCount(cursor.getInt(cursor
						.getColumnIndex("unreadCount")));
				Log.i("lgs", "unreadcount=" + message.getUnReadCount());
				messages.add(message);
			}
		if (cursor != null)
			closeCursor(cursor);
		return messages;
	}

	/**
	 * Overwrites every stored field except messageId, userCode and detailId on the row matching
	 * this messageId and user; an unknown id changes nothing.
	 */
	public final void updateMessage(IMessage message, String userCode) {
		SQLiteDatabase db = getDatabase(this);
		try {
			db.execSQL("update messages set contentType=? , myJid=? , taJid=? ,textContent=?,fromFlag=? , creatTime=?, fileType =?, fileName=? , filePath =?,fileUrl=?  ,voiceTime =?, state =?, readState=? , msgType=? , groupName=?, myJid_zh=?, taJid_zh=?,packetid=?,msgFrom=? where messageId =? and userCode=?", new Object[] { message.getContentType(), message.getMyJid(), message.getTaJid(), message.getTextContent(), message.getFromFlag(), Long.valueOf(message.getCreatTime()), message.getFileType(), message.getFileName(), message.getFilePath(), message.getFileUrl(), message.getVoiceTime(), message.getState(), message.getReadState(), message.getMsgType(), message.getGroupName(), message.getMyJid_zh(), message.getTaJid_zh(), message.getPacketId(), message.getMsgFrom(), message.getMessageId(), userCode });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chat matches the peer by taJid and groupchat by groupName. For normal and headline the key
	 * is ignored, and all rows of that type for the user are marked. Any other type does nothing.
	 * The value written, readed, is the counterpart of the unread value that the readers test.
	 */
	public final void markAsRead(String userCode, String msgType, String key) {
		SQLiteDatabase db = getDatabase(this);
		try {
			if ("chat".equals(msgType))
				db.execSQL("update messages set readState=? where msgType =? and userCode=? and taJid = ?", new Object[] { "readed", msgType, userCode, key });
			else if ("groupchat".equals(msgType))
				db.execSQL("update messages set readState=? where msgType =? and userCode=? and groupName = ?", new Object[] { "readed", msgType, userCode, key });
			else if ("normal".equals(msgType))
				db.execSQL("update messages set readState=? where msgType =? and userCode=? ", new Object[] { "readed", msgType, userCode });
			else if (IMessage.HEADLINE.equals(msgType))
				db.execSQL("update messages set readState=? where msgType =? and userCode=? ", new Object[] { "readed", msgType, userCode });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as getMessage but keyed on packetId; returns the first match or null.
	 */
	public final IMessage getMessageByPacketId(String userCode, String packetId) {
		IMessage message = null;
		SQLiteDatabase db = getDatabase(this);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from messages where userCode=? and packetId =?", new String[] { userCode, packetId });
		} catch (Exception e) {
			e.printStackTrace();
			closeCursor(null);
			return message;
		}
		if ((cursor != null) && (cursor.getCount() > 0) && cursor.moveToNext())
			message = messageFromCursor(cursor);
		closeCursor(cursor);
		return message;
	}

	/**
	 * Deletes one conversation: chat by taJid and groupchat by groupName. Normal ignores the key
	 * and clears all its rows for the user. Other types, such as headline, are left untouched.
	 */
	public final void deleteMessages(String key, String userCode, String msgType) {
		SQLiteDatabase db = getDatabase(this);
		try {
			if ("chat".equals(msgType))
				db.execSQL("DELETE FROM messages WHERE taJid =? and userCode=? and msgType = ?", new Object[] { key, userCode, msgType });
			else if ("groupchat".equals(msgType))
				db.execSQL("DELETE FROM messages WHERE groupName =? and userCode=? and msgType = ?", new Object[] { key, userCode, msgType });
			else if ("normal".equals(msgType))
				db.execSQL("DELETE FROM messages WHERE  userCode=? and msgType = ?", new Object[] { userCode, msgType });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Full history of one group, oldest first; returns null if the query fails.
	 */
	public final ArrayList<IMessage> getGroupMessages(String userCode, String groupName) {
		SQLiteDatabase db = getDatabase(this);
		ArrayList messages = new ArrayList();
		Cursor cursor;
		try {
			String sql = "select * from messages where userCode=? and groupName=? and msgType =? order by creatTime asc";
			cursor = db.rawQuery(sql, new String[] { userCode, groupName, "groupchat" });
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if ((cursor != null) && (cursor.getCount() > 0))
			while (cursor.moveToNext())
				messages.add(messageFromCursor(cursor));
		if (cursor != null)
			closeCursor(cursor);
		return messages;
	}

	public final ArrayList<IMessage> getChatMessages(String userCode, String taJid) {
		SQLiteDatabase db = getDatabase(this);
		ArrayList messages = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from messages where userCode=? and taJid=? and msgType =?  order by creatTime asc", new String[] { userCode, taJid, "chat" });
		} catch (Exception e) {
			e.printStackTrace();
			closeCursor(null);
			return null;
		}
		if ((cursor != null) && (cursor.getCount() > 0))
			while (cursor.moveToNext())
				messages.add(messageFromCursor(cursor));
		closeCursor(cursor);
		return messages;
	}

	public final ArrayList<IMessage> getMessagesByType(String userCode, String msgType) {
		String orderBy = "order by creatTime asc";
		// Normal messages are listed newest first; every other type is listed oldest first.
		if ("normal".equals(msgType))
			orderBy = "order by creatTime desc";
		SQLiteDatabase db = getDatabase(this);
		ArrayList messages = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from messages where userCode=? and msgType =?  " + orderBy, new String[] { userCode, msgType });
		} catch (Exception e) {
			e.printStackTrace();
			closeCursor(null);
			return null;
		}
		if ((cursor != null) && (cursor.getCount() > 0))
			while (cursor.moveToNext())
				messages.add(messageFromCursor(cursor));
		closeCursor(cursor);
		return messages;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// messageId is the primary key, so inserting a duplicate id fails, which is why addMessage
		// checks first. This schema already includes detailId, the column that onUpgrade adds for
		// older databases.
		db
				.execSQL("CREATE TABLE IF NOT EXISTS messages (messageId varchat(100) primary key,userCode varchar(100) , contentType varchar(100), myJid varchar(100), taJid varchar(100),textContent  varchar(100),fromFlag varchar(100), creatTime INTEGER, fileType varchar(100), fileName varchar(100), filePath varchar(100),fileUrl  varchar(100),voiceTime varchar(100), state varchar(100), readState varchar(100), msgType varchar(100), groupName varchar(100), myJid_zh varchar(100), taJid_zh varchar(100), packetid varchar(100),msgFrom varchar(100),detailId varchar(100))");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// Entry k holds the statements that upgrade version k + 5 to k + 6.
		ArrayList upgrades = new ArrayList();
		ArrayList toVersion6 = new ArrayList();
		toVersion6.add("alter table messages add detailId text");
		upgrades.add(toVersion6);
		// Entries start at version 5, so the old version is shifted by 5 and clamped at 0.
		// Upgrading from 5 to 6 gives i = 0 and runs the single detailId statement. Any failing
		// statement is printed, and the remaining steps are skipped.
		int i = Math.max(oldVersion - 5, 0);
		try {
			while (i < newVersion - 5) {
				Iterator iterator = ((List) upgrades.get(i))
						.iterator();
				while (true) {
					if (!iterator.hasNext()) {
						i++;
						break;
					}
					db.execSQL((String) iterator.next());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
