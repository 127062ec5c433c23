/*
 * Shows system messages with their creation time, title and text, filling title and content
 * according to the message type. A headline message carries an HTML link: its target is written
 * into the message's file URL, and its text holds a title and content joined by "@@". A "normal"
 * message shows a fixed title and its raw text. The two-argument constructor shows the more area
 * and the three-argument one hides it. Row clicks go through SystemMessageClickListener to the
 * listener set by setListener, if any.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 系统消息
 * 
 */
public final class SystemMessageAdapter extends BaseAdapter {

    /** 上下文 */
    private Context            context;

    /** 消息集合 */
    private List<IMessage>     messages;

    /** 是否显示更多 */
    private boolean                showMore = true;

    /** 消息点击监听器 */
    OnMessageClickListener     listener;

    /** 日期格式化 */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss");

    /**
     * 构造器
     * 
     * @param context
     *            上下文
     * @param messages
     *            消息
     */
    public SystemMessageAdapter(Context context, List<IMessage> messages) {
        this.messages = messages;
        this.context = context;
    }

    /**
     * 构造器
     * 
     * @param context
     *            上下文
     * @param messages
     *            消息
     * @param showDetail
     *            是否显示详情
     */
    public SystemMessageAdapter(Context context, List<IMessage> messages,
            byte showDetail) {
        this.messages = messages;
        this.context = context;
        // Only which constructor is used matters; the showDetail value itself is never read.
        this.showMore = false;
    }

    /**
     * 
     * 解析头条消息
     * 
     * @param str
     *            头条消息
     * @return 解析出来的消息
     */
    private static HashMap<String, String> parseHeadline(String str) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Matches only links quoted with single quotes. For example, <a href='u'>T@@C</a> gives
        // url u, title T and content C; with several links the last match wins, since each one
        // overwrites the same keys.
        String pattern2 = "<a href='([^']+)'>([^<]+)</a>";
        Pattern compile2 = Pattern.compile(pattern2);
        Matcher m = compile2.matcher(str);
        while (m.find()) {
            String url = m.group(1);
            String headline = m.group(2);
            map.put("url", url);
            // Text without "@@" gives a one-element array, so split[1] throws
            // ArrayIndexOutOfBoundsException, which the catch in getView absorbs.
            String[] split = headline.split("@@");
            map.put("title", split[0]);
            map.put("content", split[1]);
        }

        // With no match the map is empty, so getView receives null for title, content and url.
        return map;
    }

    /**
     * 消息点击事件监听器
     * 
     * @param listener
     *            消息点击事件监听器
     */
    public final void setListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return this.messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SystemMessageViewHolder ViewHolder;
        // 初始化View
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_systemmessage,
                    null);
            ViewHolder = new SystemMessageViewHolder();
            ViewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.tvTitle);
            ViewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.tvContent);
            ViewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tvTime);
            ViewHolder.moreLayout = convertView.findViewById(R.id.moreLayout);
            convertView.setTag(ViewHolder);
        } else {
            // 获取到已经被初始化的View
            ViewHolder = (SystemMessageViewHolder) convertView.getTag();
        }
        // 获取数据
        final IMessage message = (IMessage) this.messages.get(position);
        // 设置发送时间
        ViewHolder.timeView.setText(dateFormat.format(new Date(message
                .getCreatTime())));

        // 获取消息文本
        String text_content = message.getTextContent();
        // 获取消息类型
        String msgType = message.getMsgType();
        // For any type other than headline or "normal", title and content are not set here and
        // keep whatever the view already held.
        if (IMessage.HEADLINE.equals(msgType)) {
            try {
                HashMap<String, String> headLineMap = parseHeadline(text_content);
                ViewHolder.titleView.setText((CharSequence) headLineMap.get("title"));
                ViewHolder.contentView.setText((CharSequence) headLineMap.get("content"));
                // The parsed link is stored on the list's own message object on every bind, so the
                // click listener attached below passes a message that carries it.
                message.setFileUrl((String) headLineMap.get("url"));
            } catch (Exception e) {
                System.out.println("");
            }
        }else if("normal".equals(msgType)){
            ViewHolder.titleView.setText("系统消息");
            ViewHolder.contentView.setText(text_content);
        }

        // findViewById returns null when the layout has no moreLayout, so the visibility switch is
        // skipped in that case.
        if (ViewHolder.moreLayout != null) {
            // 显示更多
            if (showMore) {
                ViewHolder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                // 不显示更多
                ViewHolder.moreLayout.setVisibility(View.GONE);
            }
        }
        // A new listener on each bind ties a recycled row to the message it now shows.
        convertView.setOnClickListener(new SystemMessageClickListener(this,
                message));
        return convertView;
    }

}
