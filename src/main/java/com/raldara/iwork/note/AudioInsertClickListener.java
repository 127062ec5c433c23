/*
 * Dialog button listener that uploads the file path it was built with as an attachment of the
 * given note activity; which button was clicked is ignored.
 */
package com.raldara.iwork.note;

import android.content.DialogInterface;

final class AudioInsertClickListener
        implements android.content.DialogInterface.OnClickListener
{

    final AddNoteActivity activity;
    private final String filePath;

    AudioInsertClickListener(AddNoteActivity addnoteactivity, String s)
    {
        activity = addnoteactivity;
        filePath = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        AddNoteActivity.uploadAttachment(activity, filePath);
    }
}
