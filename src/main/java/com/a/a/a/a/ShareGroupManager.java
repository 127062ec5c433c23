package com.a.a.a.a;

import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;

/**
 * Manager to interact with the server to operate the share groups
 * 
 */
public final class ShareGroupManager
{

	/**
	 * Send an offline message share group iq.
	 * 
	 * @param connection the XMPPConnection to use.
	 * @param userName the offline message content.
	 * 
	 * @return 1 if the server answered with a result iq, otherwise 0.
	 * 
	 */
	public static int sendOfflineMessage(XMPPConnection connection, String userName)
	{
		// The userName argument is sent as the offline message text.
		int sendResult = 0;
		OfflineMsgGroupIQ iq_offline_message = new OfflineMsgGroupIQ();
		sendResult = sendOfflineMessagePacket(connection, userName, iq_offline_message);
		return sendResult;
	}

	private static int sendOfflineMessagePacket(XMPPConnection connection, String message, OfflineMsgGroupIQ iq_offline_message)
	{
		int sendResult = 0;

		// A null connection returns 0 without sending anything.
		if (connection != null)
		{
			iq_offline_message.setOfflineMessage(message);

			// The collector is registered before sending so an immediate reply is not missed; it
			// accepts only IQs carrying this packet's ID.
			PacketCollector collector = connection.createPacketCollector(new AndFilter(new PacketIDFilter(iq_offline_message.getPacketID()),
					new PacketTypeFilter(IQ.class)));
			try
			{
				connection.sendPacket(iq_offline_message);
			} catch (NotConnectedException e)
			{
				// The wait below still runs; no reply arrives, so after the reply timeout the
				// result is 0.
				e.printStackTrace();
			}
			// Wait for the server's reply to this packet.
			IQ result = (IQ) collector.nextResult(connection.getPacketReplyTimeout());

			// Cancel so the connection stops feeding this collector.
			collector.cancel();
			// nextResult gives null once the timeout passes; a timeout or an error IQ both leave
			// the result at 0.
			if (result != null && result.getType() != null)
			{
				boolean isOK = (result != null && result.getType().equals(IQ.Type.RESULT));
				if (isOK)
				{
					sendResult = 1;
				}
			}
		}

		return sendResult;

	}

	/**
	 * Create a new share group to the current user.
	 * 
	 * @param connection the XMPPConnection to use.
	 * @param properties the group properties (ex. userName, groupName,
	 * members)
	 * @return 1 if the server answered with a result iq, otherwise 0.
	 * 
	 */
	public static int createGroup(XMPPConnection connection, Map properties)
	{
		int createResult = 0;

		// The no-argument constructor builds a create-type iq.
		ShareGroupIQ iq_sharegroup = new ShareGroupIQ();
		createResult = sendGroupRequest(connection, properties, iq_sharegroup);

		return createResult;

	}

	/**
	 * Send the share-group iq, and check the reply iq from the server.
	 * 
	 * @param connection
	 * @param properties
	 * @param iq_sharegroup
	 * @return 1 if the server answered with a result iq, otherwise 0.
	 */
	private static int sendGroupRequest(XMPPConnection connection, Map properties, ShareGroupIQ iq_sharegroup)
	{
		int resultType = 0;

		// Same send-and-wait steps as the offline message path; a null connection returns 0.
		if (connection != null)
		{
			iq_sharegroup.setProperties(properties);

			// Register before sending so the reply cannot arrive ahead of the collector.
			PacketCollector collector = connection.createPacketCollector(new AndFilter(new PacketIDFilter(iq_sharegroup.getPacketID()),
					new PacketTypeFilter(IQ.class)));
			try
			{
				connection.sendPacket(iq_sharegroup);
			} catch (NotConnectedException e)
			{
				e.printStackTrace();
			}

			// Wait for the server's reply to this packet.
			IQ result = (IQ) collector.nextResult(connection.getPacketReplyTimeout());

			collector.cancel();
			// Only a RESULT type counts as success; timeout or error gives 0.
			if (result != null && result.getType() != null)
			{
				boolean isOK = (result != null && result.getType().equals(IQ.Type.RESULT));
				if (isOK)
				{
					resultType = 1;
				}
			}
		}

		return resultType;
	}

	/**
	 * Returns the shared ShareGroupManager instance.
	 * 
	 * @return the ShareGroupManager instance.
	 */
	public static ShareGroupManager getInstance()
	{
		return ShareGroupManagerHolder.INSTANCE;
	}

	/**
	 * Update the information of the specified share group to the current user.
	 * 
	 * @param connection the XMPPConnection to use.
	 * @param properties the group properties (ex. userName, groupName, ...)
	 * @return 1 if the server answered with a result iq, otherwise 0.
	 * 
	 */
	public static int updateGroup(XMPPConnection connection, Map properties)
	{
		int updateResult = 0;
		ShareGroupIQ iq_sharegroup = new ShareGroupIQ(ShareGroupIQ.TYPE_UPDATE);

		updateResult = sendGroupRequest(connection, properties, iq_sharegroup);
		return updateResult;
	}

	/**
	 * Delete the specified share group of the current user.
	 * 
	 * @param connection the XMPPConnection to use.
	 * @param properties the group properties (ex. userName, groupName)
	 * @return return the delete result, if 0 means failed, otherwise means
	 * success.
	 * 
	 */
	public static int deleteGroup(XMPPConnection connection, Map properties)
	{
		int deleteResult = 0;
		ShareGroupIQ iq_sharegroup = new ShareGroupIQ(ShareGroupIQ.TYPE_DELETE);

		deleteResult = sendGroupRequest(connection, properties, iq_sharegroup);

		return deleteResult;

	}

	/**
	 * Add members to the exist share group to the current user.
	 * 
	 * @param connection the XMPPConnection to use.
	 * @param properties the group properties (ex. userName, groupName,
	 * members)
	 * @return 1 if the server answered with a result iq, otherwise 0.
	 * 
	 */
	public static int addGroupMembers(XMPPConnection connection, Map properties)
	{
		int addResult = 0;
		ShareGroupIQ iq_sharegroup = new ShareGroupIQ(ShareGroupIQ.TYPE_MEMBER_ADD);

		addResult = sendGroupRequest(connection, properties, iq_sharegroup);

		return addResult;
	}

	/**
	 * Remove members from the exist share group to the current user.
	 * 
	 * @param connection the XMPPConnection to use.
	 * @param properties the group properties (ex. userName, groupName,
	 * members)
	 * @return 1 if the server answered with a result iq, otherwise 0.
	 * 
	 */
	public static int removeGroupMembers(XMPPConnection connection, Map properties)
	{
		int deleteResult = 0;
		ShareGroupIQ iq_sharegroup = new ShareGroupIQ(ShareGroupIQ.TYPE_MEMBER_DELETE);

		deleteResult = sendGroupRequest(connection, properties, iq_sharegroup);

		return deleteResult;
	}
}
