package com.a.a.a.a;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Share group iq in the offline message namespace; the offline message is
 * written as its content.
 * 
 */
public final class OfflineMsgGroupIQ extends IQ
{

	/**
	 * Default namespace; every instance uses this offline-message group namespace.
	 */
	public String groupOpenTag = "<group xmlns=\"jabber:iq:shareGroup:offlineMsg\">";

	private String offlineMessage;

	public OfflineMsgGroupIQ()
	{
	}

	public final void setOfflineMessage(String offlineMessage)
	{
		this.offlineMessage = offlineMessage;
	}

	@Override
	public final CharSequence getChildElementXML()
	{
		StringBuilder buf = new StringBuilder();
		buf.append(groupOpenTag);
		// A null or empty message writes an empty group element; the text is escaped so markup
		// characters stay inside the element content.
		if (StringUtils.isNotEmpty(offlineMessage))
		{
			buf.append(StringUtils.escapeForXML(offlineMessage));
		}
		// Add the extension sub-packets.
		buf.append(getExtensionsXML());
		buf.append("</group>");
		System.out.print(buf.toString());
		return buf.toString();
	}

}
