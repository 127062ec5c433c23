/*
 * Entry screen of the document assistant: it hides the back arrow, sets the title and hands each
 * of its four buttons to a listener class built with this activity. Two static helpers let those
 * listeners open a "remind later" dialog or start OfficialContent. The screen finishes itself
 * whenever it is restarted, so coming back from a screen it started closes it.
 */
package com.raldara.iwork.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;

/**
 * 公文助手界面以及对不同公文项进行相应的操作
 * 
 */
public class OfficialActivity extends IActivity
{

    private View titleLayout;// 标题栏布局

    private ImageView backImage;// 返回按钮
    private TextView titleText;// 标题
    private Button remindBtn;// 提醒按钮
    private Button approveBtn;// 审批按钮
    private Button remindIconBtn;// 提醒信息图标
    private Button approveIconBtn;// 审批信息图标
    /**
     * These two layouts are package-private, unlike the fields above, so classes in this package
     * that are given this activity can reach them.
     */
    LinearLayout contentLayout1;
    LinearLayout contentLayout2;

    /**
     * 弹出稍后提醒的时间选择对话框
     */
    static void showRemindLaterDialog(OfficialActivity activity)
    {
        // Offers 1, 2 or 3 hours with the first one preselected, and the choice goes to
        // ReminderDialogListener. The cancel button has no listener and only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle("稍后提醒")
                .setSingleChoiceItems(new String[] { "1小时", "2小时", "3小时" }, 0,
                        new ReminderDialogListener(activity))
                .setNegativeButton("取消", null).show();
    }

    /**
     * 打开公文内容界面
     */
    static void openOfficialContent(OfficialActivity activity)
    {
        Intent intent = new Intent();
        intent.setClass(activity, OfficialContent.class);
        // No extras are added, so OfficialContent receives no "info" and keeps the default texts
        // of its layout.
        activity.startActivity(intent);
    }

    /**
     * 初始化方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.official_item);

        titleLayout = findViewById(R.id.title_include_layout);
        backImage = (ImageView) titleLayout.findViewById(R.id.backIV);
        backImage.setVisibility(View.GONE);// 隐藏返回按钮
        titleText = (TextView) titleLayout.findViewById(R.id.title_tv);
        titleText.setText("公文助手");// 设置界面标题
        contentLayout1 = (LinearLayout) findViewById(R.id.content_ll1);
        contentLayout2 = (LinearLayout) findViewById(R.id.content_ll2);
        remindBtn = (Button) findViewById(R.id.btn_tixing);// 提醒按钮
        remindIconBtn = (Button) findViewById(R.id.tixing_btn);// 提醒图标
        approveBtn = (Button) findViewById(R.id.btn_shenpi);// 审批按钮
        approveIconBtn = (Button) findViewById(R.id.shenpi_btn);// 审批图标

        /*
         * 各项按钮的监听器
         */
        remindBtn.setOnClickListener(new OfficialHideClickListener(this));
        remindIconBtn
                .setOnClickListener(new OfficialHideSecondaryClickListener(this));
        approveBtn.setOnClickListener(new OfficialReloadClickListener(this));
        approveIconBtn
                .setOnClickListener(new OfficialRetryClickListener(this));
    }

    /**
     * 再次显示该界面时结束Activity
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // onRestart runs when a stopped activity becomes visible again, for example after pressing
        // back in OfficialContent, so this screen closes instead of being shown again.
        this.finish();
    }
}
