package com.raldara.iwork.activity;

import android.app.Activity;

/**
 * 普通界面的基类
 */
public class IActivity extends Activity {
}
