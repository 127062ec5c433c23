package com.raldara.iwork.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.ChatActivity;
import com.raldara.iwork.activity.NoticeMessageActivity;
import com.raldara.iwork.activity.OfficeListActivity;
import com.raldara.iwork.activity.YuqingMessageActivity;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.image.SmartImageView;
import com.raldara.iwork.view.swipe.SwipeLayout;
import com.raldara.iwork.view.swipe.SwipeListAdapter;

import java.util.List;

/**
 * 消息列表页面adapter
 * 同时，也提供添加公文助手条目addAssistantItem的方法
 */
public final class MessageListAdapter2 extends com.raldara.iwork.view.swipe.SwipeListAdapter {

	/**
	 * a context.
	 */
	Context context;
	/**
	 * a list of message.
	 */
	private List<IMessage> messages;
	/**
	 * a list view.
	 */
	private ListView listView;
	/**
	 * a handler.
	 */
	Handler handler;

	/**
	 * 
	 * Constructor. 构造方法
	 * @param context
	 * @param messages
	 * @param listView
	 * @param handler
	 */
	public MessageListAdapter2(Context context, List<IMessage> messages, ListView listView, Handler handler) {
		super();
		this.context = context;
		this.messages = messages;
		this.listView = listView;
		this.handler = handler;
	}

	@Override
	public View createView() {
		View root = LayoutInflater.from(context).inflate(R.layout.message_list_item_swipe, null);
		SwipeLayout p=(SwipeLayout) root.findViewById(R.id.swipe);
		p.addSwipeListener(new SwipeCallback(MessageListAdapter2.this));
		return root;
	}

	/**
	 * 添加公文助手条目
	 * @param unReadCount
	 */
	public void addAssistantItem(int unReadCount) {
		boolean isExist = false;
		for (int i = 0; i < messages.size(); i++) {
			IMessage item = messages.get(i);

			if ("公文助手".equals(item.getFileName())) {

				isExist = true;

			}

		}

		if (isExist == false) {
			IMessage older = new IMessage();
			older.setFileName("公文助手");
			older.setUnReadCount(unReadCount);
			older.setFromFlag("test");
			messages.add(0, older);
		}
		this.notifyDataSetChanged();

		return;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void bindView(int position, View convertView) {

		SmartImageView userIconIv=(SmartImageView) convertView.findViewById(R.id.usericon_iv);
		View item1=convertView.findViewById(R.id.imageview_item1);
		View item2=convertView.findViewById(R.id.imageview_item2);
		View item3=convertView.findViewById(R.id.imageview_item3);
		TextView textMsgCountTv= (TextView) convertView.findViewById(R.id.unread_num_tv);
		TextView msgTimeTv=  (TextView) convertView.findViewById(R.id.time_tv);
		TextView textContentTv=  (TextView) convertView.findViewById(R.id.content_tv);
		TextView nickNameTv= (TextView) convertView.findViewById(R.id.name_tv);
		View root=convertView.findViewById(R.id.layout_front);

		final IMessage message = messages.get(position);

		String address = message.getTaJid();

		if (message.getFromFlag().equals("test")) {

			Log.d("test", "getView方法天津爱数据");
			userIconIv.setImageResource(R.drawable.oa_helper_icon);

			nickNameTv.setText(message.getFileName());

			if (message.getUnReadCount() > 0) {
				textMsgCountTv.setVisibility(View.VISIBLE);
				textMsgCountTv.setText(message.getUnReadCount() + "");
			} else {
				textMsgCountTv.setVisibility(View.GONE);
			}
			msgTimeTv.setText("18:59");
			// 公文助手条目到此为止，与 MessageListAdapter 相同
			return;
		}

		boolean isFixTop = SettingsUtil.getBooleanSetting(context, "fixtop_" + address, false);
		if (isFixTop) {
			root.setBackgroundColor(0xffe7efe7);
		} else {
			root.setBackgroundResource(R.color.white);
		}

		if ("groupchat".equals(message.getMsgType())) {
			userIconIv.setImageResource(R.drawable.list_grouphead_normal);
		} else if ("chat".equals(message.getMsgType())) {
			String headImageUrl = address;
			if (headImageUrl != null) {
				int index = headImageUrl.indexOf("@");
				headImageUrl = headImageUrl.substring(0, index + 1).replace("@", "");
				headImageUrl = AppUtils.buildImageUrl(headImageUrl);
			}
			userIconIv.setImageUrl(headImageUrl, R.drawable.header_default, true);
		} else if ("normal".equals(message.getMsgType())) {
			userIconIv.setImageResource(R.drawable.message_icon);
		} else if (IMessage.HEADLINE.equals(message.getMsgType())) {
			userIconIv.setImageResource(R.drawable.ic_iwork_yuqing);
		}

		msgTimeTv.setVisibility(View.VISIBLE);

		String header = "";

		if ("groupchat".equals(message.getMsgType())) {
			if (message.getMyJid_zh() != null) {
				header = message.getMyJid_zh() + ": ";
			}
		}

		String ct = message.getContentType();
		if ("text".equals(ct)) {
			textContentTv.setText(header + message.getTextContent());
		} else if ("voice".equals(ct)) {
			textContentTv.setText(header + "[语音]");
		} else if ("image".equals(ct)) {
			textContentTv.setText(header + "[图片]");
		} else if ("file".equals(ct)) {
			textContentTv.setText(header + "[附件]");
		} else {
			textContentTv.setText("");
		}

		String text = (String) textContentTv.getText();
		text = text.replace("@@", "      ");
		textContentTv.setText(Html.fromHtml(text));
		
		msgTimeTv.setText(AppUtils.formatRelativeTime(message.getCreatTime()));
		

		if ("groupchat".equals(message.getMsgType())) {
			nickNameTv.setText(message.getTaJid_zh());
		} else if ("chat".equals(message.getMsgType())) {
			if ("in".equals(message.getFromFlag())) {
				nickNameTv.setText(message.getMyJid_zh());
			} else {
				nickNameTv.setText(message.getTaJid_zh());
			}
		} else if ("normal".equals(message.getMsgType())) {
			nickNameTv.setText("消息中心");
		} else if (IMessage.HEADLINE.equals(message.getMsgType())) {
			nickNameTv.setText("舆情");
		}

		if (message.getUnReadCount() > 0) {
			textMsgCountTv.setVisibility(View.VISIBLE);
			textMsgCountTv.setText(message.getUnReadCount() + "");
		} else {
			textMsgCountTv.setVisibility(View.GONE);
		}
		
		item1.setOnClickListener(new MessageActionListener(this,message));

		item2.setOnClickListener(new DemoItemClickListener(this));

		item3.setOnClickListener(new MessageResendListener(this,message));
	}

	/**
	 * 打开消息对应的页面
	 * 
	 * @param message 消息对象
	 */
	public void openMessage(IMessage message) {

		if (message.getFromFlag().equals("test")) {

			Intent intent = new Intent();
			intent.setClass(context, OfficeListActivity.class);
			context.startActivity(intent);

		}
		if ("chat".equals(message.getMsgType())) {
			Intent i = new Intent(context, ChatActivity.class);
			if ("in".equals(message.getFromFlag())) {
				i.putExtra("ShowName", message.getMyJid_zh());
			} else {
				i.putExtra("ShowName", message.getTaJid_zh());
			}
			i.putExtra("TaJid", message.getTaJid());

			i.putExtra("MyJid", message.getMyJid());
			i.putExtra("MsgType", message.getMsgType());
			context.startActivity(i);
		} else if ("groupchat".equals(message.getMsgType())) {
			Intent i = new Intent(context, ChatActivity.class);
			String jid_zh = message.getTaJid_zh();
			i.putExtra("ShowName", (jid_zh == null || "".equals(jid_zh)) ? "未命名" : jid_zh);
			i.putExtra("TaJid", message.getTaJid());

			i.putExtra("MyJid", message.getMyJid());
			i.putExtra("GroupName", message.getGroupName());
			i.putExtra("MsgType", message.getMsgType());
			context.startActivity(i);
		} else if ("normal".equals(message.getMsgType())) {
			Intent intent = new Intent(context, NoticeMessageActivity.class);
			context.startActivity(intent);
		} else if (IMessage.HEADLINE.equals(message.getMsgType())) {
			Intent intent = new Intent(context, YuqingMessageActivity.class);
			context.startActivity(intent);
		}
	}
}
