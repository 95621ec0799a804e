package com.synevik.dmax.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog that shows a message beside an indeterminate progress indicator.
 */
public class SpotsDialog extends ProgressDialog {

    public SpotsDialog(Context context, String message, int theme) {
        super(context, theme);
        setMessage(message);
        // Indeterminate, so there is no progress value to update.
        setIndeterminate(true);
    }
}
