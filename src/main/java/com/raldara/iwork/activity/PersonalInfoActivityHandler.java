package com.raldara.iwork.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.SettingsUtil;

/**
 * Applies network results on the activity's thread. 16, 17 and 18 show success toasts, 19 and 259
 * carry a loaded user, and 260 carries error text.
 */
final class PersonalInfoActivityHandler extends Handler {
    final PersonalInfoActivity activity;

    PersonalInfoActivityHandler(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The progress indicator is dismissed for every message, before any branch runs.
        activity.dismissProgress();

        switch (message.what) {
            case 16:
                Toast.makeText(activity.getApplicationContext(), "添加常用联系人成功", Toast.LENGTH_SHORT).show();
                break;

            case 17:
                Toast.makeText(activity.getApplicationContext(), "删除常用联系人成功", Toast.LENGTH_SHORT).show();
                break;

            case 18:
                Toast.makeText(activity.getApplicationContext(), "修改头像成功", Toast.LENGTH_SHORT).show();
                break;

            case 19:
                // When the user is null, obj is null too, so the error toast below shows the fixed
                // default text.
                IWork_USER contact = (IWork_USER) message.obj;
                if (contact != null) {
                    activity.contact = contact;
                    // Unlike 259, this path also stores the user in the application.
                    IWorkApplication.getInstance().setUser(contact);

                    // Comparing with the logged-in user's code picks between the add-contact menu
                    // and avatar editing. getUserCode must not return null.
                    if (!activity.contact.getUserCode().equals(SettingsUtil.getUserCode(IWorkApplication.getInstance()))) {// 不是自己则显示常用联系人操作
                        activity.rightMenu.setImageResource(R.drawable.ic_iwork_add);
                        activity.headEditIv.setVisibility(View.GONE);
                        activity.findViewById(R.id.operationLayout).setVisibility(
                                View.VISIBLE);
                        activity.rightMenu.setOnClickListener(new ContactActionListener(this));
                    } else {
                        activity.headEditIv.setVisibility(View.VISIBLE);
                        activity.rightMenu.setVisibility(View.INVISIBLE);
                        activity.findViewById(R.id.operationLayout).setVisibility(
                                View.GONE);
                    }
                    activity.bindContact(contact);
                    Toast.makeText(activity.getApplicationContext(), "修改签名成功", Toast.LENGTH_SHORT).show();
                    // Returns so the error toast below is skipped.
                    return;
                }

                String errorMessage = "获取数据失败!";
                if (message.obj != null) {
                    errorMessage = message.obj.toString();
                }
                Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();

                break;

            case 259:
                // A null user here falls into case 260. obj is null then, so the default text is
                // shown.
                contact = (IWork_USER) message.obj;
                if (contact != null) {
                    activity.contact = contact;
                    if (!activity.contact.getUserCode().equals(SettingsUtil.getUserCode(IWorkApplication.getInstance()))) {// 不是自己则显示常用联系人操作
                        activity.rightMenu.setImageResource(R.drawable.ic_iwork_add);
                        activity.headEditIv.setVisibility(View.GONE);
                        activity.findViewById(R.id.operationLayout).setVisibility(
                                View.VISIBLE);
                        activity.rightMenu.setOnClickListener(new AddContactListener(this));
                    } else {
                        activity.headEditIv.setVisibility(View.VISIBLE);
                        activity.rightMenu.setVisibility(View.INVISIBLE);
                        activity.findViewById(R.id.operationLayout).setVisibility(
                                View.GONE);
                    }

                    activity.bindContact(contact);
                    return;
                }
                // 获取数据失败则按照下面异常处理
            case 260:
                // 260 carries its error text in obj. A null obj keeps the fixed default.
                errorMessage = "获取数据失败!";
                if (message.obj != null) {
                    errorMessage = message.obj.toString();
                }
                Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

    }

}
