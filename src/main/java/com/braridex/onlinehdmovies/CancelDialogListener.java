package com.braridex.onlinehdmovies;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final upoodsgrid activity;

    CancelDialogListener(upoodsgrid upoodsgrid) {
        this.activity = upoodsgrid;
    }

    /**
     * Cancels rather than dismisses, so any cancel listener on the dialog also fires.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
