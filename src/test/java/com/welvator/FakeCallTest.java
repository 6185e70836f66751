/*
 * Robolectric tests for the fake call flow. Each test starts from a fully set-up incoming-call
 * screen, then checks the caller text and ringing, the decline, back and answer paths, and the
 * talk screen that answering leads to. The ringtone's state is read by reflection from the
 * activity's private field named mp, through its Robolectric shadow, so renaming that field breaks
 * these tests. The answer test builds the talk screen from the intent the incoming screen started.
 */
package com.welvator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    private ActivityController<IncomeCallActivity> controller;
    private IncomeCallActivity incoming;

    @Before
    public void ringIncomingScreen() {
        // Robolectric's media player needs media info for a data source before it can prepare.
        // Here every source reports 60000 ms with no preparation delay, so the ringtone can start
        // during setup.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(IncomeCallActivity.class);
        // The operator name must be set before setup runs onCreate, because the incoming label is
        // expected to read the incoming string followed by " - Carrier".
        TelephonyManager tm = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Carrier");
        incoming = controller.setup().get();
    }

    /**
     * Gets the private mp player by reflection and returns its shadow's state, such as STARTED,
     * STOPPED or END.
     */
    private State ringtoneState() throws Exception {
        Field mp = IncomeCallActivity.class.getDeclaredField("mp");
        mp.setAccessible(true);
        return shadowOf((MediaPlayer) mp.get(incoming)).getState();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingScreenRingsAndShowsCaller() throws Exception {
        assertEquals(incoming.getString(R.string.incoming) + " - Carrier", text(incoming, R.id.incoming));
        assertEquals(incoming.getString(R.string.callName), text(incoming, R.id.name));
        assertEquals(incoming.getString(R.string.callNumber), text(incoming, R.id.number));
        assertEquals(State.STARTED, ringtoneState());
        assertTrue(((RippleBackground) incoming.findViewById(R.id.bt2)).isRippleAnimationRunning());
        assertTrue(((RippleBackground) incoming.findViewById(R.id.bt3)).isRippleAnimationRunning());
    }

    @Test
    public void declineStopsRingtoneAndCloses() throws Exception {
        incoming.findViewById(R.id.button3).performClick();
        assertEquals(State.STOPPED, ringtoneState());
        assertTrue(incoming.isFinishing());
    }

    @Test
    public void backReleasesRingtone() throws Exception {
        incoming.onBackPressed();
        // Only destroying the activity after back moves the player to END, meaning it was
        // released.
        controller.pause().stop().destroy();
        assertEquals(State.END, ringtoneState());
    }

    @Test
    public void answerOpensTalkScreenWhichEndsTheCall() throws Exception {
        incoming.findViewById(R.id.button2).performClick();
        assertEquals(State.STOPPED, ringtoneState());
        assertTrue(incoming.isFinishing());
        // Answering must both stop the ringtone and start the talk screen; that started intent is
        // then used to build the talk activity.
        Intent started = shadowOf(incoming).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), started.getComponent().getClassName());

        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, started).setup().get();
        assertEquals(talk.getString(R.string.callName), text(talk, R.id.name));
        assertEquals(talk.getString(R.string.callNumber), text(talk, R.id.number));
        talk.findViewById(R.id.endCall).performClick();
        assertTrue(talk.isFinishing());
    }
}
