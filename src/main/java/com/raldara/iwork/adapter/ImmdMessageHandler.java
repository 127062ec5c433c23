/*
 * Drives the burn-after-reading UI of a ChatMessageAdapter. Message 123 swaps the icon of a
 * message found by tag in the owner's list view, 124 opens a prompt dialog, 125 marks the last
 * prompted row's icon as read, and 126 shows a destroyed-message dialog. Cases 124 and 126 share
 * one dialog field and build a new dialog only when none is showing, so taps while a dialog is up
 * change nothing. Case 125 reads the row view saved by an earlier 124.
 */
package com.raldara.iwork.adapter;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IMessage;

/**
 * 
 * 处理阅读阅后即焚和后台阅后即焚查看显示信息的Handler
 * 
 * 
 */
final class ImmdMessageHandler extends Handler {
    /** owner */
    final ChatMessageAdapter owner;
    
    private Dialog dialog;
    private View contentView;
    
    /**
     * 构造
     * 
     * @param owner
     *            owner
     */
    ImmdMessageHandler(final ChatMessageAdapter owner) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // object, so messages are handled on that thread.
        super();
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        ImageView iv_immdMessage = null;
        switch (msg.what) {
        // 后台闪现阅后即焚，更换其图标
        case 123:
            // The message id is used as a view tag to find its icon; changeBgImg receives null
            // when no view under listView carries that tag.
            IMessage imsg = (IMessage) msg.obj;
            if (imsg != null) {
                if (imsg.getMessageId() != null) {
                    iv_immdMessage = (ImageView) owner.listView
                            .findViewWithTag(imsg.getMessageId());
                    this.owner.changeBgImg(imsg, iv_immdMessage);
                }
            }
            break;
        // 点击阅后即焚后显示的提示
        case 124:
            
            // getScaledSize takes a drawable and a factor, and its result is used as [0] width and
            // [1] height of the dialog window.
            int[] imgsize = this.owner.helper.getScaledSize(
                    R.drawable.ic_send_immdmsg, 0.8f);
            int did = 0;
            // 如果对话框不存在，或者没显示，则进行相关操作
            if (this.dialog == null || !this.dialog.isShowing()) {
                
                // arg1 becomes the owner's selectedIndex, arg2 picks the dialog kind, and obj must
                // be the tapped row's View, which case 125 later reads.
                this.owner.selectedIndex = msg.arg1;
                did = msg.arg2;
                this.contentView = (View) msg.obj;
                // did 0 shows the prompt from createImmdMessageDialog, which touching outside does
                // not cancel; any other did shows the immd_showmsgout_error layout sized from
                // ic_immd_out at 0.17.
                if (did == 0) {
                    this.dialog = ChatMessageAdapter.createImmdMessageDialog(this.owner, this.owner.context);
                    final Window w = this.dialog.getWindow();
                    final WindowManager.LayoutParams lp = w
                            .getAttributes();
                    w.setGravity(Gravity.CENTER);
                    lp.width = imgsize[0];
                    lp.height = imgsize[1];
                    // 设置点击外围是否可以取消
                    this.dialog.setCanceledOnTouchOutside(false);
                    this.dialog.show();
                } else {
                    
                    imgsize = this.owner.helper
                            .getScaledSize(R.drawable.ic_immd_out, 0.17f);
                    // 如果对话框不存在，或者没显示，则进行相关操作
                    if (this.dialog == null || !this.dialog.isShowing()) {
                        this.owner.selectedIndex = msg.arg1;
                        this.dialog = ChatMessageAdapter.createDialog(this.owner.context,
                                R.layout.immd_showmsgout_error);
                        final Window w = this.dialog.getWindow();
                        final WindowManager.LayoutParams lp = w
                                .getAttributes();
                        w.setGravity(Gravity.CENTER);
                        lp.width = imgsize[0];
                        lp.height = imgsize[1];
                        // 设置点击外围是否可以取消
                        this.dialog.setCanceledOnTouchOutside(true);
                        this.dialog.show();
                    }
                }
            }
            break;
        
        case 125:
            // 将阅后即焚图标更换为已读
            final LinearLayout deletelayout = (LinearLayout) this.contentView
                    .findViewById(R.id.immdmsg_layout);
            iv_immdMessage = (ImageView) deletelayout
                    .findViewById(R.id.immdmsg_Img);
            iv_immdMessage.setBackgroundResource(R.drawable.ic_immd_msgreaded);
            break;
            
        // 消息已被销毁
        case 126:

            // Follows the same one-dialog rule as case 124: while a dialog is showing, a 126
            // message does nothing, not even update selectedIndex.
            imgsize = this.owner.helper.getScaledSize(
                    R.drawable.ic_immd_destroy, 0.17f);
            // 如果对话框不存在，或者没显示，则进行相关操作
            if (this.dialog == null || !this.dialog.isShowing()) {
                this.owner.selectedIndex = msg.arg1;
                
                this.dialog = ChatMessageAdapter.createDialog(this.owner.context,
                        R.layout.immd_showmsg_error);
                final Window w = this.dialog.getWindow();
                final WindowManager.LayoutParams lp = w.getAttributes();
                w.setGravity(Gravity.CENTER);
                lp.width = imgsize[0];
                lp.height = imgsize[1];
                // 设置点击外围是否可以取消
                this.dialog.setCanceledOnTouchOutside(true);
                this.dialog.show();
            }
            break;
        default:
            break;
        }
    }
    
}
