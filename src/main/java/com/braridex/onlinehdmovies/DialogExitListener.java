/*
 * Handles the exit button of a dialog on upoodseat. It dismisses the dialog first, then finishes
 * the activity.
 */
package com.braridex.onlinehdmovies;

import android.app.Dialog;
import android.view.View;

class DialogExitListener implements View.OnClickListener {
    final Dialog dialog;
    final upoodseat activity;

    DialogExitListener(upoodseat upoodseatActivity, Dialog dialog) {
        activity = upoodseatActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
