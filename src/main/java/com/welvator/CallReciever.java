/*
 * Receives the broadcast sent when the scheduled alarm fires and opens the incoming-call screen.
 */
package com.welvator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //the alarm went off: ring the fake call
        Intent callIntent = new Intent(context, IncomeCallActivity.class);
        // A receiver's context is not an activity, so starting an activity from it needs the
        // new-task flag.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }
}
