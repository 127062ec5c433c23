/*
 * Receives the recorder's finished file path. A non-null path is uploaded as an attachment of the
 * note, and any exception from starting the upload is printed and swallowed. A null path means the
 * recording failed, and a short toast is shown.
 */
package com.raldara.iwork.note;

import android.util.Log;
import android.widget.Toast;

import com.raldara.iwork.view.OnRecordFinishedListener;

final class RecordCallback implements OnRecordFinishedListener {

    final AddNoteActivity activity;

    RecordCallback(AddNoteActivity addnoteactivity)
    {
        activity = addnoteactivity;
    }

    @Override
    public final void onRecordFinished(String path)
    {
        Log.i("RECORD!!!", (new StringBuilder("finished!!!!!!!!!! save to ")).append(path).toString());
        if(path != null)
            try
            {
                AddNoteActivity.uploadAttachment(activity, path);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        else
            Toast.makeText(activity.getApplicationContext(), "录音失败", 0).show();
    }
}
