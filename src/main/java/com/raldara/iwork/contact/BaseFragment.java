package com.raldara.iwork.contact;

import android.support.v4.app.Fragment;

/**
 * 门户、通讯录、笔记、新闻各页面的基类
 */
public class BaseFragment extends Fragment {
}
