/*
 * Shows one document passed in the "info" intent extra, filling the creator, time, title and
 * content labels behind Chinese prefixes. The add icon in the title bar is shown as a send icon
 * and opens the examine-idea step through ExamineIdeaClickListener. The back arrow closes the
 * screen through its own listener.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.OfficeInfo;

/**
 * 公文内容项显示
 * 
 */
public class OfficialContent extends Activity
{
    private View titleLayout;// 标题栏
    private ImageView backImage;// 返回按钮
    private TextView titleText;// 标题
    private ImageView addImage;// 发送图标

    OfficeInfo info;// 公文信息

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.official_content);

        titleLayout = findViewById(R.id.title_include_layout);
        info = (OfficeInfo) this.getIntent().getSerializableExtra("info");// 接收公文信息
        // Without the extra, as when started by OfficialActivity.openOfficialContent, the four
        // labels stay as laid out and only the title bar is set up.
        if (info != null)
        {
            ((TextView) findViewById(R.id.tv_name)).setText("提出人："
                    + info.creater);
            ((TextView) findViewById(R.id.tv_time)).setText("创建时间："
                    + info.time);
            ((TextView) findViewById(R.id.tv_title)).setText("标题：" + info.title);
            ((TextView) findViewById(R.id.tv_content)).setText("内容："
                    + info.content);
        }
        addImage = (ImageView) titleLayout.findViewById(R.id.top_add_bt);
        addImage.setVisibility(View.VISIBLE);
        addImage.setImageResource(R.drawable.chat_bottom_send_normal_30);
        backImage = (ImageView) titleLayout.findViewById(R.id.backIV);
        backImage
                .setOnClickListener(new OfficialContentCloseClickListener(this));

        titleText = (TextView) titleLayout.findViewById(R.id.title_tv);
        titleText.setText("公文应用");

        addImage.setOnClickListener(new ExamineIdeaClickListener(this));

    }
}
