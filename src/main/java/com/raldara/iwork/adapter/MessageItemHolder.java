/*
 * Holds the cached views of one message list row, including its delete button, unread count and
 * front and back layouts.
 */
package com.raldara.iwork.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class MessageItemHolder {
	SmartImageView  avatar;
	TextView nameText; 
	TextView contentText;
	TextView timeText;
	Button deleteButton;
	TextView unreadText;
	View frontLayout;
	View backLayout;
}
