/*
 * Dialog button handler that hands RESULT_OK back to the caller with an "editTextValue" extra of
 * "OK", stops the upoodsgrid player, finishes the activity and then dismisses the dialog.
 */
package com.braridex.onlinehdmovies;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final upoodsgrid activity;

    ConfirmDialogListener(upoodsgrid activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("editTextValue", "OK");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.stopPlayer();
        activity.finish();
        dialog.dismiss();
    }
}
