/*
 * Sends a broadcast with the action DISPLAY_MESSAGE_ACTION that carries a text under the key
 * "message".
 */
package com.valnonor.mmr.mmrandroid;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    public static final String DISPLAY_MESSAGE_ACTION = "com.valnonor.mmr.mmrandroid.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    /** Hands a message to the screens that listen for it (their mHandleMessageReceiver). */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Limiting the broadcast to this app's package keeps other apps' receivers from getting
        // the message.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
