package com.raldara.iwork.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class PasswordChangeClickListener implements View.OnClickListener {
    final EditPersonInfoActivity activity;

    PasswordChangeClickListener(EditPersonInfoActivity editPersonInfoActivity) {
        activity = editPersonInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        Editable newPwdEditable = activity.newPwdEdit.getText();
        String newPwd = newPwdEditable.toString();
        Editable oldPwdEditable = activity.oldPwdEdit.getText();
        String oldPwd = oldPwdEditable.toString();
        // Checks run in order and stop at the first failure, so each tap shows at most one toast,
        // and the confirm field is not read when the old password is empty.
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(activity.getApplicationContext(), "原密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        Editable confirmPwdEditable = activity.confirmPwdEdit.getText();
        String confirmPwd = confirmPwdEditable.toString();
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(activity.getApplicationContext(), "密码不能为空且长度必须大于6位！", Toast.LENGTH_SHORT).show();
            return;
        }
        // equals compares exact text, so surrounding spaces count as a mismatch.
        if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(activity.getApplicationContext(), "两次密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.updatePassword(oldPwd, newPwd);
    }
}
