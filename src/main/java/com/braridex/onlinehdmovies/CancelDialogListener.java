/*
 * Dialog button handler that only cancels the dialog it is attached to; the stored upoodsgrid
 * reference is never read.
 */
package com.braridex.onlinehdmovies;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final upoodsgrid activity;

    CancelDialogListener(upoodsgrid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
