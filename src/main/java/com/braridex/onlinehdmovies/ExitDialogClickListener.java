/*
 * Positive-style handler for an exit dialog on upoodseat. It finishes the activity and then
 * dismisses the dialog; the which argument is ignored.
 */
package com.braridex.onlinehdmovies;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final upoodseat activity;

    ExitDialogClickListener(upoodseat upoodseatActivity) {
        activity = upoodseatActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
        dialogInterface.dismiss();
    }
}
