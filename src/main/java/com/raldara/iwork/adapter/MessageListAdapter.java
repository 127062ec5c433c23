package com.raldara.iwork.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.List;

/**
 * Conversation list. A message with fromFlag "test" is the office helper entry; it is drawn
 * separately and gets no delete listener.
 */
public final class MessageListAdapter extends BaseAdapter {

	public MessageListAdapter(Context context, List<IMessage> messages,
			Handler messageHandler) {
		this.helperAdded = false;
		this.context = context;
		this.messages = messages;
		this.handler = messageHandler;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
	}

	 

	private IMessage getMessage(int position) {
		return this.messages.get(position);
	}

	/**
	 * Scans once. If no message has the file name "公文助手", a new entry is put at index 0.
	 * unreadCount is used only for a new entry; an existing entry keeps its own count.
	 */
	public final void addOfficeHelper(int unreadCount) {
		int i = 0;
		for (int k = this.messages.size();; k = this.messages.size()) {
			boolean isAdded = false;
			while (i < k) {
				if ("公文助手".equals(messages.get(i).getFileName())) {
					isAdded = true;
					break;
				}
				i++;
			}
			if (!isAdded) {
				IMessage message = new IMessage();
				message.setFileName("公文助手");
				message.setUnReadCount(unreadCount);
				// getView checks this "test" flag to draw the helper entry.
				message.setFromFlag("test");
				this.messages.add(0, message);
			}
			notifyDataSetChanged();
			return;
		}
	}

	 public final int getCount() {
	      return this.messages.size();
	 }

	 public final Object getItem(int position) {
		 return getMessage(position);
	 }


	 public final long getItemId(int position) {
		 return position;
	 }
	 

	 public final View getView(int position, View view, ViewGroup parent) {		
		 MessageItemHolder holder;
		 IMessage message = getMessage(position);
		 if (view == null) {
		      view = this.inflater.inflate(R.layout.message_list_item, parent, false);
		      holder = new MessageItemHolder();
		      holder.avatar=(SmartImageView)  view.findViewById(R.id.usericon_iv);
		      holder.nameText=(TextView) view.findViewById(R.id.name_tv);
		      holder.contentText=(TextView) view.findViewById(R.id.content_tv);
		      holder.timeText=(TextView) view.findViewById(R.id.time_tv);
		      holder.deleteButton=(Button) view.findViewById(R.id.btnDelete);
		      holder.unreadText=(TextView) view.findViewById(R.id.unread_num_tv);
		      holder.frontLayout=view.findViewById(R.id.relative_front);
		      holder.backLayout=view.findViewById(R.id.relative_back);
		      view.setTag(holder);
		    } else {
		      holder = (MessageItemHolder)view.getTag();
		    }
		 	IMessage item = this.messages.get(position);
			String taJid = this.messages.get(position).getTaJid();
		    // getFromFlag must be non-null for every message, or this throws NullPointerException.
		    if(item.getFromFlag().equals("test")) {
		      Log.d("test", "getView方法天津爱数据");
		      holder.avatar.setImageResource(R.drawable.oa_helper_icon);
		      holder.nameText.setText(item.getFileName());
		      if(item.getUnReadCount() > 0) {
		        // 0 is View.VISIBLE and 8 is View.GONE.
		        holder.unreadText.setVisibility(0);
		        holder.unreadText.setText(new StringBuilder(String.valueOf(Integer.valueOf(item.getUnReadCount()).toString())).toString());
		      } else {
		        holder.unreadText.setVisibility(8);
		      }
		      holder.timeText.setText("18:59");
		    } else {
		      // The pinned flag is read per row from the key "fixtop_" plus taJid, for example
		      // "fixtop_abc@host".
		      boolean fixedOnTop = SettingsUtil.getBooleanSetting(this.context, new StringBuilder("fixtop_").append(taJid).toString(), false);
		      // Both branches set both layouts because the row view is recycled.
		      if(fixedOnTop) {
		        holder.frontLayout.setBackgroundColor(-1576985);
		        holder.backLayout.setBackgroundColor(-1576985);
		      } else {
		        holder.frontLayout.setBackgroundResource(R.color.white);
		        holder.backLayout.setBackgroundResource(R.color.white);
		      }

		      if("groupchat".equals(message.getMsgType())) {
		        holder.avatar.setImageResource(R.drawable.list_grouphead_normal);
		      } else if("chat".equals(message.getMsgType())) {
		        String imgUrl = taJid;
		        if(taJid != null) {
		          // Keeps the part before the first "@", so "abc@host" gives "abc". Without an
		          // "@", end is -1 and the result is "".
		          int end = taJid.indexOf("@");
		          imgUrl = taJid.substring(0, end + 1).replace("@", "");
		          imgUrl = AppUtils.buildImageUrl(imgUrl);
		          holder.avatar.setImageUrl(imgUrl, R.drawable.header_default, true);
		        } else { holder.avatar.setImageUrl(imgUrl, R.drawable.header_default, true);

		        }
		      } else if("normal".equals(message.getMsgType())) {
		        holder.avatar.setImageResource(R.drawable.message_icon);
		      } else if(IMessage.HEADLINE.equals(message.getMsgType())) {
		        holder.avatar.setImageResource(R.drawable.ic_iwork_yuqing);
		      }

		      holder.timeText.setVisibility(0);
		      String msgPrefix = "";
		      if("groupchat".equals(message.getMsgType()) && message.getMyJid_zh() != null) {
		        msgPrefix = new StringBuilder(String.valueOf(message.getMyJid_zh())).append(": ").toString();
		      }

		      String contentType = message.getContentType();
		      if("text".equals(contentType)) {
		        holder.contentText.setText(new StringBuilder(String.valueOf(msgPrefix)).append(message.getTextContent()).toString());
		      } else if("voice".equals(contentType)) {
		        holder.contentText.setText(new StringBuilder(String.valueOf(msgPrefix)).append("[语音]").toString());
		      } else if("image".equals(contentType)) {
		        holder.contentText.setText(new StringBuilder(String.valueOf(msgPrefix)).append("[图片]").toString());
		      } else if("file".equals(contentType)) {
		        holder.contentText.setText(new StringBuilder(String.valueOf(msgPrefix)).append("[附件]").toString());
		      } else { holder.contentText.setText("");
		      }
		      String messageBody = (String)holder.contentText.getText();
		      // The text is parsed as HTML after "@@" is replaced, so markup inside message
		      // content is rendered rather than shown.
		      String bodyStr = messageBody.replace("@@", "      ");
		      holder.contentText.setText(Html.fromHtml(bodyStr));
		      holder.timeText.setText(AppUtils.formatRelativeTime(message.getCreatTime()));
		      if("groupchat".equals(message.getMsgType())) {
		        holder.nameText.setText(message.getTaJid_zh());
		      } else if("chat".equals(message.getMsgType())) {
		        // For chat rows, "in" shows myJid_zh, and any other flag shows taJid_zh.
		        if("in".equals(message.getFromFlag())) {
		          holder.nameText.setText(message.getMyJid_zh());
		        } else {
		          holder.nameText.setText(message.getTaJid_zh());
		        }
		      } else if("normal".equals(message.getMsgType())) {
		        holder.nameText.setText("消息中心");
		      } else if(IMessage.HEADLINE.equals(message.getMsgType())) {
		        holder.nameText.setText("舆情");
		      }

		      if(message.getUnReadCount() > 0) {
		        holder.unreadText.setVisibility(0);
		        holder.unreadText.setText(new StringBuilder(String.valueOf(Integer.valueOf(message.getUnReadCount()).toString())).toString());
		      } else {
		        holder.unreadText.setVisibility(8);
		      }

		      // A new listener is set on every bind, so a recycled row deletes its current
		      // message.
		      holder.deleteButton.setOnClickListener(new DeleteClickListener(this, message));
		    }

		    return view;
	      
	 }

	 
	    private boolean helperAdded;
	    private Context context;
	    private List<IMessage> messages;
	    private LayoutInflater inflater;
	    Handler handler;
}
