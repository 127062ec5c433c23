/*
 * Approval-opinion screen with a titled header, a back button and a commit button. It only wires
 * the views; closing and submitting are handled by ExamineIdeaFinishListener and
 * ExamineIdeaSubmitListener.
 */
package com.raldara.iwork.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;

public class ExamineIdea extends Activity {

    private Button commitButton;
    private ImageView backButton;
    Dialog dialog;
    private View titleLayout;
    private TextView titleText;


    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.examine_idea);
        // The back button and title are found inside the included title layout, not at the root of
        // the content view.
        this.titleLayout = findViewById(R.id.title_include_layout);
        this.backButton = ((ImageView)this.titleLayout.findViewById(R.id.backIV));
        this.backButton.setOnClickListener(new ExamineIdeaFinishListener(this));
        this.titleText = ((TextView)this.titleLayout.findViewById(R.id.title_tv));
        this.titleText.setText("公文应用");
        this.commitButton = ((Button)findViewById(R.id.btn_commit));
        this.commitButton.setOnClickListener(new ExamineIdeaSubmitListener(this));
    }
}
