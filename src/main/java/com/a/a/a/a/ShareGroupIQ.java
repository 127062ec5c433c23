package com.a.a.a.a;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Share group iq to submit share group users to server
 */
public final class ShareGroupIQ extends IQ
{

	public static String userNameKey = "userName";

	public static String groupNameKey = "groupName";

	public static String displayNameKey = "displayName";

	public static String showInRosterKey = "showInRoster";

	public static String memberKey = "member";

	public static String TYPE_CREATE = "1";

	public static String TYPE_UPDATE = "2";

	public static String TYPE_DELETE = "3";

	public static String TYPE_MEMBER_ADD = "4";

	public static String TYPE_MEMBER_DELETE = "5";

	public static String TYPE_GET = "6";

	public static String TYPE_LIST = "7";

	/**
	 * Namespace for TYPE_CREATE; the constructor replaces it for the other operation types.
	 */
	public String openTag = "<group xmlns=\"jabber:iq:shareGroup\">";

	private Map properties;

	/**
	 * Creates a share group iq of type TYPE_CREATE.
	 */
	ShareGroupIQ()
	{
		this(TYPE_CREATE);
	}

	/**
	 * Creates a share group iq whose namespace matches the given operation
	 * type: create, update, delete, member add, member delete, get or list.
	 * 
	 * @param type
	 */
	ShareGroupIQ(String type)
	{
		// A null type throws here. TYPE_CREATE and any value matching no type keep the default
		// create namespace.
		if (type.equals(TYPE_CREATE))
		{
			return;
		}
		if (type.equals(TYPE_UPDATE))
		{
			openTag = "<group xmlns=\"jabber:iq:shareGroup:update\">";
		} else if (type.equals(TYPE_DELETE))
		{
			openTag = "<group xmlns=\"jabber:iq:shareGroup:delete\">";
		} else if (type.equals(TYPE_MEMBER_ADD))
		{
			openTag = "<group xmlns=\"jabber:iq:shareGroup:memberAdd\">";
		} else if (type.equals(TYPE_MEMBER_DELETE))
		{
			openTag = "<group xmlns=\"jabber:iq:shareGroup:memberDelete\">";
		} else if (type.equals(TYPE_GET))
		{
			openTag = "<group xmlns=\"jabber:iq:shareGroup:get\">";
		} else if (type.equals(TYPE_LIST))
		{
			openTag = "<group xmlns=\"jabber:iq:shareGroup:list\">";
		}
	}

	/**
	 * Sets the properties written as child elements of the group element. The
	 * "member" entry holds a Set of member names and is written as a members
	 * list.
	 * 
	 * @param properties
	 */
	public final void setProperties(Map properties)
	{
		this.properties = properties;
	}

	@Override
	public final CharSequence getChildElementXML()
	{
		StringBuilder buf = new StringBuilder();
		buf.append(openTag);
		// With null or empty properties only the open tag, extensions and close tag are written.
		if (properties != null && properties.size() > 0)
		{
			// The "member" entry must be a Set of Strings or the cast throws. It is removed from
			// the caller's map, so serializing the same map again writes no members list.
			Set memberSet = (Set) properties.get("member");
			properties.remove("member");
			Set keySet = properties.keySet();
			// Every remaining value must be a String; keys are written as element names without
			// escaping.
			for (String key : (Set<String>) keySet)
			{
				String value = "";
				if (!key.equals("member"))
				{
					value = (String) properties.get(key);
					buf.append("<").append(key).append(">");
					buf.append(StringUtils.escapeForXML(value));
				}
				buf.append("</").append(key).append(">");
			}
			// A null or empty member set writes no members element at all.
			if (memberSet != null && memberSet.size() > 0)
			{
				buf.append("<members>");
				for (Iterator iter = memberSet.iterator(); iter.hasNext();)
				{
					buf.append("<member>" + StringUtils.escapeForXML((String) iter.next()) + "</member>");
				}
				buf.append("</members>");
			}
		}

		// Add the extension sub-packets.
		buf.append(getExtensionsXML());
		buf.append("</group>");
		System.out.print(buf.toString());
		return buf.toString();
	}
}
