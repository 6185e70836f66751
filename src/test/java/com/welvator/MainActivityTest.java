/*
 * Robolectric tests for the main screen: the delay buttons and ad banner, the quick 30-second
 * call, the broadcast the scheduled alarm sends, and the custom-delay dialog with its confirm,
 * empty-field and cancel paths. Each test gets a freshly set-up activity from the field
 * initializer. Alarms are read back from the shadow alarm manager as the next scheduled one.
 * Timing checks bound the trigger time by a clock reading taken before the click and one taken
 * after, so they pass however long the click takes.
 */
package com.welvator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    private ScheduledAlarm nextAlarm() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /**
     * Expects a wakeup alarm on wall-clock time that fires between before plus the delay and now
     * plus the delay. For 30 s with before at 1000 ms, the trigger must lie from 31000 up to now
     * plus 30000. Its pending intent must be a broadcast addressed to CallReciever.
     */
    private void assertAlarmIn(int seconds, long before) {
        ScheduledAlarm alarm = nextAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + seconds * 1000L);
        assertTrue(alarm.triggerAtTime <= System.currentTimeMillis() + seconds * 1000L);
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(CallReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startShowsButtonsAndBanner() {
        for (int id : new int[]{R.id.button30, R.id.button60, R.id.button120, R.id.custom}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.adView);
        // The banner container must hold the ad view as its first child, with the unit id that a
        // new RequestAd returns under the default settings.
        assertEquals(new RequestAd(activity).requestBanner(), ((AdView) banner.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void quickCallSetsAlarmToCallReciever() {
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.button30).performClick();
        assertEquals(activity.getString(R.string.wait_30), ShadowToast.getTextOfLatestToast());
        assertAlarmIn(30, before);
    }

    @Test
    public void alarmBroadcastStartsIncomingCall() throws Exception {
        activity.findViewById(R.id.button30).performClick();
        // Sending the pending intent by hand and then idling the main looper delivers the
        // broadcast. The receiver then starts the incoming screen from the application context.
        nextAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(IncomeCallActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private Dialog openCustom(String hours, String minutes, String seconds) {
        activity.findViewById(R.id.custom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        ((EditText) dialog.findViewById(R.id.hoursNb)).setText(hours);
        ((EditText) dialog.findViewById(R.id.minutesNb)).setText(minutes);
        ((EditText) dialog.findViewById(R.id.secondsNb)).setText(seconds);
        return dialog;
    }

    @Test
    public void customDelayConfirmSetsAlarmOfAtLeastTenSeconds() {
        long before = System.currentTimeMillis();
        Dialog dialog = openCustom("0", "1", "5");
        dialog.findViewById(R.id.customConfirm).performClick();
        // The toast is formatted with hours, minutes and seconds; 0 h 1 m 5 s should give a
        // 65-second alarm.
        assertEquals(String.format(activity.getString(R.string.costum), 0, 1, 5), ShadowToast.getTextOfLatestToast());
        assertAlarmIn(65, before);
        assertFalse(dialog.isShowing());

        before = System.currentTimeMillis();
        // Three seconds is below the minimum, so the alarm is expected at 10 seconds instead.
        openCustom("0", "0", "3").findViewById(R.id.customConfirm).performClick();
        assertAlarmIn(10, before);
    }

    @Test
    public void customDelayWithEmptyFieldKeepsDialogOpen() {
        // An empty hours field must be rejected: the dialog stays open and no alarm is scheduled.
        Dialog dialog = openCustom("", "1", "5");
        dialog.findViewById(R.id.customConfirm).performClick();
        assertTrue(dialog.isShowing());
        assertNull(nextAlarm());
    }

    @Test
    public void customDelayCancelSetsNoAlarm() {
        Dialog dialog = openCustom("0", "1", "5");
        dialog.findViewById(R.id.customCancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextAlarm());
    }
}
