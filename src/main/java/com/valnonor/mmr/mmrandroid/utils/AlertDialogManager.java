package com.valnonor.mmr.mmrandroid.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

    /**
     * Shows a simple dialog with an OK button. Static, so the screens that hold an unassigned
     * AlertDialogManager field still show their message.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        // Showing a window on a finishing activity fails with a bad-token error, so the message is
        // dropped silently. Non-activity contexts are not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
