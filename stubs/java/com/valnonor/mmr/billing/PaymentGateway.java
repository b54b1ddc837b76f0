/*
 * Stand-in for the payment gateway's checkout (Paytm's SDK, which can't be had here). No payment can be made
 * through it: every transaction answers unpaid (STATUS "TXN_FAILURE") unless a test itself calls
 * answerPaid(true). The app never calls answerPaid.
 */
package com.valnonor.mmr.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class PaymentGateway {

    /** The gateway's reply, with the keys of its response (STATUS, RESPCODE, RESPMSG, ORDER_ID, TXN_AMOUNT, ...). */
    public interface Callback {
        void onTransactionResponse(Bundle response);
    }

    private static volatile boolean paid = false;

    private PaymentGateway() {
    }

    /** For a test only: whether the next transactions answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Starts a transaction with the order's parameters (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, ...). */
    public static void startTransaction(Activity activity, Map<String, String> params, final Callback callback) {
        final Bundle response = new Bundle();
        response.putString("ORDER_ID", params.get("ORDER_ID"));
        response.putString("TXN_AMOUNT", params.get("TXN_AMOUNT"));
        response.putString("CURRENCY", "INR");
        response.putString("GATEWAYNAME", "stand-in");
        if (paid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            response.putString("TXNID", "T" + params.get("ORDER_ID"));
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "141");
            response.putString("RESPMSG", "No payment was made");
        }
        // Unlike the real checkout, no screen opens: the reply is only posted to the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
