package com.belbenia.common.updateheaddialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog type for changing the head picture. Its one user (EvaluateActivity) only declares a
 * field of this type and never builds or shows it.
 */
public class UpdateHeadDialog extends Dialog {

    /**
     * Only the platform Dialog constructor runs; no content view or style is set here.
     */
    public UpdateHeadDialog(Context context) {
        super(context);
    }
}
