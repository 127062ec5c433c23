/*
 * Holds the single XMPP connection of the process and everything tied to it. getInstance creates
 * the manager once. login builds a fresh connection, executors and listeners, and
 * loadOfflineMessages then drains offline messages, registers the listeners and announces
 * presence. getConnection repeats both steps whenever the connection is not both connected and
 * authenticated, so most callers reconnect without asking. Outgoing messages go through
 * sendMessage or queueMessage into the MessageExecutor as SendMessageTask and SendMessageCallable
 * pairs, and failed ones come back through queueMessage.
 */
package com.raldara.iwork.service2;

import android.app.NotificationManager;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.listener.ConnectionEventListener;
import com.raldara.iwork.listener.OfflineMessageListener;
import com.raldara.iwork.listener.PresenceListener;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.SettingsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.offline.OfflineMessageManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

public final class XmppManager {
	// 静态加载xmpp重连的类
	static {
		try {
			// Forces Smack's ReconnectionManager class to initialize, so that its static setup is
			// in place before any connection is created; a failure is only printed.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static XmppManager instance = null;
	public static String username;
	public static String password;
	private ConnectionConfiguration connectionConfig;
	private XMPPConnection connection;
	private ConnectionListener connectionListener;
	private PacketListener iqListener = new IqPacketLogger(this);
	private PacketListener messageListener;
	private PacketListener presenceListener;
	PacketFilter subscribeFilter = new SubscribePresenceFilter(this);

	private ExecutorService executor;
	private MessageExecutor messageExecutor;
	private Context context;
	private MessageDao chatDb;
	NotificationManager notificationManager = null;
	private String user;
	private String serviceName;
	private boolean loggedIn = false;
	/**
	 * Messages waiting for an authenticated connection; within this class they are touched only
	 * inside the synchronized queueMessage and sendPendingMessages.
	 */
	public ArrayList<IMessage> pendingMessages = new ArrayList<IMessage>();

	// 私有构造子方法，防止生成。
	private XmppManager(Context context) {
		String dnsjava = "dns,dnsjava";
		// Selects the dnsjava name service provider for host lookups, and does so before Smack is
		// initialized.
		System.setProperty("sun.net.spi.nameservice.provider.1", dnsjava);
		SmackAndroid.init(context);
		// Replaces the application-wide MessageDao and keeps the same object, so chatDb and
		// IWorkApplication.database refer to one instance.
		IWorkApplication.database = new MessageDao(context);
		this.chatDb = IWorkApplication.database;
		this.context = context;
	}

	/**
	 * Mode is checked before type, so an away presence gives 2 even when its type is unavailable.
	 * Only a presence with no dnd, away or xa mode and type available gives 1; anything else gives
	 * 0.
	 */
	public static int getPresenceCode(Presence.Mode mode, Presence.Type type) {
		if (mode == Presence.Mode.dnd) {
			return 3;
		}

		if ((mode == Presence.Mode.away) || (mode == Presence.Mode.xa)) {
			return 2;
		}

		if (Presence.Type.available.equals(type)) {
			return 1;
		}

		return 0;
	}

	public static XmppManager getInstance(Context context) {
		// This method is not synchronized. The context passed on the first call is kept, and later
		// contexts are ignored until release clears the instance.
		if (null == instance) {
			instance = new XmppManager(context);
		}
		return instance;
	}

	public static boolean isOnline() {
		if (null == instance) {
			Log.e("iwork", "==============xmppConnetionUtil=null");
		} else if (null == instance.connection) {
			Log.e("iwork", "==============mXMPPConnection=null");
		} else {
			Log.e("iwork", "==============isConnected()=" + instance.connection.isConnected() + "  isAuthenticated()="
					+ instance.connection.isAuthenticated());
		}
		// True only when a manager exists and its connection is both connected and authenticated;
		// the logging above only reports which check fails.
		return (null != instance) && (null != instance.connection) && (instance.connection.isConnected())
				&& (instance.connection.isAuthenticated());
	}

	private synchronized void sendPendingMessages() {
		// Without an authenticated user the list is left as it is, and the messages wait for the
		// next call.
		if ((connection != null) && (connection.isAuthenticated()) && (connection.getUser() != null)) {
			for (int i = 0; i < this.pendingMessages.size(); i++) {
				SendMessageTask task = new SendMessageTask(this, new SendMessageCallable(this,
						this.pendingMessages.get(i)));
				messageExecutor.submit(task);
			}
			this.pendingMessages.clear();
		}
	}

	public final void sendMessage(IMessage message) {
		// Requires that login has run at least once, because messageExecutor is created there.
		SendMessageTask task = new SendMessageTask(this, new SendMessageCallable(this, message));
		messageExecutor.submit(task);
	}

	public final void addToGroup(String entryJid, String groupName) {
		if ((groupName == null) || (entryJid == null)) {
			return;
		}
		// Runs on a new thread for each call because the roster work can trigger a blocking login;
		// a null argument makes the call do nothing.
		AddRosterEntryThread addrosterentrythread = new AddRosterEntryThread(this, groupName, entryJid);
		addrosterentrythread.start();
	}

	public final void sendPresence(Presence.Type type, String to) {
		Presence presence = new Presence(type);
		presence.setTo(to);
		try {
			this.getConnection().sendPacket(presence);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean addFriend(String jid) {
		try {
			// With a null name and null groups, only the JID is added; false means the roster call
			// threw.
			this.getConnection().getRoster().createEntry(jid, null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final synchronized void queueMessage(IMessage msg) {
		if (this.pendingMessages == null) {
			this.pendingMessages = new ArrayList<IMessage>();
		}
		this.pendingMessages.add(msg);
		sendPendingMessages();
	}

	// 重点代码：连接
	public final synchronized boolean login() throws RemoteException {
		Log.e("iwork", "begin login================");
		boolean flag = true;
		if (null == context) {
			context = IWorkApplication.getInstance();
		}
		// Uses port 5222 with TLS enabled and PLAIN SASL. Automatic initial presence is off
		// because loadOfflineMessages sends it after draining offline messages.
		connectionConfig = new ConnectionConfiguration(AppStorage.serverHost, 5222);
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
		connectionConfig.setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.enabled);
		connectionConfig.setSendPresence(false);
		connectionConfig.setReconnectionAllowed(true);

		// Every incoming subscription request is accepted automatically.
		Roster.setDefaultSubscriptionMode(org.jivesoftware.smack.Roster.SubscriptionMode.accept_all);
		// Must run before the listener fields below are reassigned, since it removes the old
		// listeners through these references.
		closeConnection();
		connectionListener = new ConnectionEventListener(this);
		messageListener = new OfflineMessageListener(this);
		presenceListener = new PresenceListener(this);

		if (executor != null) {
			executor.shutdown();
		}
		if (messageExecutor != null) {
			messageExecutor.shutdown();
		}
		// New executors are created on each login, replacing the ones shut down above.
		executor = Executors.newSingleThreadExecutor();
		messageExecutor = new MessageExecutor();
		// Credentials are read from the stored settings on every call, so a change in settings
		// takes effect at the next login.
		username = SettingsUtil.getSetting(context, "usercode_code", "");
		password = SettingsUtil.getSetting(context, "password", "");
		try {
			connection = new XMPPTCPConnection(connectionConfig);
			// Receipts are set up before connecting: incoming messages are answered automatically,
			// and receipts that arrive go to ReceiptListener.
			DeliveryReceiptManager localDeliveryReceiptManager = DeliveryReceiptManager.getInstanceFor(connection);
			localDeliveryReceiptManager.enableAutoReceipts();
			localDeliveryReceiptManager.addReceiptReceivedListener(new ReceiptListener(this));

			if (connection.isConnected()) {
				try {
					connection.disconnect();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (!connection.isConnected()) {
				try {
					connection.connect();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed connect returns false at once, leaving the new connection in place
					// but not connected.
					return false;
				}
			}

			try {
				if (!connection.isConnected()) {
					throw new RuntimeException("");
				}

				SASLAuthentication.supportSASLMechanism("PLAIN", 0);
				connection.login(username, password);
				user = connection.getUser();
				serviceName = connection.getServiceName();

			} catch (XMPPException e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// A connection that is still not authenticated after login also gives false.
			if (!connection.isAuthenticated()) {
				flag = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return flag;
	}

	public final boolean deleteFriend(String jid) {
		try {
			RosterEntry localRoseterEntry = getConnection().getRoster().getEntry(jid);
			System.out.println("删除好友：" + jid);
			getConnection().getRoster().removeEntry(localRoseterEntry);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 导入消息
	public final synchronized void loadOfflineMessages() throws RemoteException {
		// Needs the connection made by login. Offline messages are fetched and deleted before
		// available presence is sent, so the server does not push them again once the user appears
		// online.
		OfflineMessageManager offlineMessageManager = new OfflineMessageManager(connection);
		try {
			List<Message> msgList = offlineMessageManager.getMessages();
			Log.e("iwork", new StringBuilder("getOfflineMessage count =====>").append(msgList.size()).toString());
			Iterator<Message> localIterator = msgList.iterator();
			while (localIterator.hasNext()) {
				Message localMessage = localIterator.next();
				if ((null != localMessage)
						&& (!localMessage.getFrom().contains(SettingsUtil.getUserCode(this.context)))) {
					new OfflineMessageListener(this).processPacket(localMessage);
				}
			}
			offlineMessageManager.deleteMessages();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Listeners are attached only to a connected connection; closeConnection detached them
		// from the previous one during login.
		if ((connection != null) && (connection.isConnected())) {
			connection.addConnectionListener(connectionListener);
			connection.addPacketListener(presenceListener, new PacketTypeFilter(Presence.class));
			connection.addPacketListener(messageListener, new PacketTypeFilter(Message.class));
			Presence unavailable = new Presence(Presence.Type.available);
			try {
				connection.sendPacket(unavailable);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Can still return null or an unauthenticated connection when login fails, since errors are
	 * only printed.
	 */
	public final XMPPConnection getConnection() {
		if (!isOnline()) {
			try {
				this.login();
				this.loadOfflineMessages();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return connection;
	}

	/**
	 * 去掉监听并断开当前连接
	 */
	private void closeConnection() {
		if (connection != null) {
			connection.removeConnectionListener(connectionListener);
			connection.removePacketListener(messageListener);
			connection.removePacketListener(presenceListener);
			try {
				connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void release() {
		try {
			// 未登录过时没有连接，其余的清理照常进行
			closeConnection();

			if (executor != null) {
				executor.shutdown();
			}
			if (messageExecutor != null) {
				messageExecutor.shutdown();
			}

			connectionConfig = null;
			connection = null;
			context = null;
			// Clearing the singleton makes the next getInstance build a new manager with a new
			// MessageDao.
			instance = null;

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public final Context getContext() {
		return context;
	}

	public final MessageDao getChatDb() {
		return chatDb;
	}

	public final String getUser2() {
		// Cached from login; a null or empty value is fetched again through getConnection, which
		// may log in.
		if (user == null || "".equals(user)) {
			user = getConnection().getUser();
		}
		return user;
	}

	public final String getServiceName2() {
		if (serviceName == null || "".equals(serviceName)) {
			serviceName = getConnection().getServiceName();
		}
		return serviceName;
	}
}
