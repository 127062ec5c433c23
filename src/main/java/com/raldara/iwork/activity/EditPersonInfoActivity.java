/*
 * Password change screen: it reads the old, new and confirm fields and posts them through
 * updatePassword, which sends the request and shows a loading dialog. PasswordChangeClickListener
 * starts the change, and PasswordChangeCallback with EditInfoHandler handles the reply, using
 * dismissDialog to close the dialog.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raldara.iwork.R;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.view.TitleLayout;

import java.util.Map;

public class EditPersonInfoActivity extends IActivity {
  EditText newPwdEdit;
  EditText confirmPwdEdit;
  EditText oldPwdEdit;
  private Button submitButton;
  private Dialog loadingDialog;

  final void dismissDialog() {
    if (this.loadingDialog != null && this.loadingDialog.isShowing())
      this.loadingDialog.dismiss();
  }

  Handler handler = new EditInfoHandler(this);

  /**
   * Adds both passwords to the common request parameters and starts the request before showing the
   * dialog.
   */
  final void updatePassword(String oPwd, String nPwd) {
    HttpRequest request = new HttpRequest("/bluepage/user/updatePassword.do");
    Map<String, String> params = AppStorage.buildRequestParams();
      // The new password goes under "passWord" and the old one under "oPassWord".
      params.put("passWord", nPwd);
      params.put("oPassWord", oPwd);
    request.setParams(params);
    request.setCallback(new PasswordChangeCallback(this));
    request.start();

    // The dialog is created once and shown only if hidden, so repeated submits do not stack
    // dialogs.
    if (loadingDialog == null) {
        loadingDialog = AppUtils.createLoadingDialog(this);
    }
    if (!loadingDialog.isShowing())
        loadingDialog.show();
  }

  protected void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_editpersoninfo);
    ((TitleLayout)findViewById(R.id.titleLayout)).getTopBarTitle().setText("修改密码");
    ((TitleLayout)findViewById(R.id.titleLayout)).getRightMenu().setVisibility(View.INVISIBLE);
    ((TitleLayout)findViewById(R.id.titleLayout)).getLeftMenu().setOnClickListener(new EditInfoFinishListener(this));
    this.newPwdEdit = ((EditText)findViewById(R.id.etPwd));
    this.oldPwdEdit = ((EditText)findViewById(R.id.etOldPwd));
    this.confirmPwdEdit = ((EditText)findViewById(R.id.etPwdConfirm));
    this.submitButton = ((Button)findViewById(R.id.btnSubmit));
    this.submitButton.setOnClickListener(new PasswordChangeClickListener(this));
  }
}
