/*
 * Handles the accept button of a dialog on upoodseat. It saves the GDPR agreement through the
 * activity first, then dismisses the dialog.
 */
package com.braridex.onlinehdmovies;

import android.app.Dialog;
import android.view.View;

class DialogActionListener implements View.OnClickListener {
    final Dialog dialog;
    final upoodseat activity;

    DialogActionListener(upoodseat upoodseatActivity, Dialog dialog) {
        activity = upoodseatActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.saveGdprAgreement();
        dialog.dismiss();
    }
}
