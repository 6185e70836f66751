package com.welvator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.skyfishjy.library.RippleBackground;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Full-screen incoming call. It plays the ringtone and animates both buttons until the user
 * answers or declines, and it shows an interstitial first when one has finished loading.
 */
public class IncomeCallActivity extends AppCompatActivity {


    private MediaPlayer mp;
    private String networkCarrier;
    private Class callType=TalkActivity.class;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest_inter;
    private RequestAd requestAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_call);

        // Locked to portrait so a rotation does not recreate the screen and start a second
        // ringtone.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        requestAd=new RequestAd(getApplicationContext());
        final TextView callerNumberTxt=(TextView) findViewById(R.id.number);
        final TextView callerNameTxt=(TextView) findViewById(R.id.name);
        /*
        *prepare for interstitial_ad*
        */
        adRequest_inter=new AdRequest.Builder().addTestDevice("634CD542175D289B6092C44EE966EBE0").build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(requestAd.requestInter());
        // Loading starts here so the ad has the whole ringing period to arrive. If it is not ready
        // by the time a button is pressed, the screen closes without one.
        mInterstitialAd.loadAd(adRequest_inter);


        final TextView titleBar=(TextView) findViewById(R.id.incoming);
        // These resource strings must be valid color values, because Color.parseColor throws
        // IllegalArgumentException otherwise.
        titleBar.setTextColor(Color.parseColor(getString(R.string.incoming_title_color)));
        callerNameTxt.setTextColor(Color.parseColor(getString(R.string.incoming_caller_color)));
        callerNumberTxt.setTextColor(Color.parseColor(getString(R.string.incoming_number_color)));

        /*Get the carrier name*/
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        networkCarrier=tm.getNetworkOperatorName();
        // With no operator name, the title is the plain incoming label with no separator.
        if (networkCarrier!=null){
            titleBar.setText(getString(R.string.incoming)+" - "+networkCarrier);
        }else {
            titleBar.setText(getString(R.string.incoming));
        }

        /**Get the fake caller name and number from the string resource file**/
        final String callNumber=getString(R.string.callNumber);
        final String callName=getString(R.string.callName);
        callerNumberTxt.setText(callNumber);
        callerNameTxt.setText(callName);
        // Released in onDestroy, not on stop, so both buttons can stop it and still leave the
        // player valid until the screen is destroyed.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.ringtone);
        mp.start();

        final Button declineButton = (Button) findViewById(R.id.button3);
        final Button answerButton = (Button) findViewById(R.id.button2);
        RippleBackground answerRipple=(RippleBackground)findViewById(R.id.bt2);
        answerRipple.startRippleAnimation();
        RippleBackground declineRipple=(RippleBackground)findViewById(R.id.bt3);
        declineRipple.startRippleAnimation();

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.stop();

                // With an ad showing, the screen closes only from onAdClosed. Without one, the
                // back action closes it immediately.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdClosed() {

                            finish();
                        }
                    });
                }else {
                    onBackPressed();
                }

            }
        });
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mp.stop();
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    // The pattern and the text are both fixed, so the catch below is expected not
                    // to run. If it did, the ringtone would already be stopped and the screen
                    // would stay open.
                    final Date strDate = format.parse("1/05/2017");
                    if(mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                // TalkActivity opens only once the clock is past the parsed date.
                                // The screen finishes either way.
                                if (System.currentTimeMillis() > strDate.getTime()){
                                    startActivity(new Intent(IncomeCallActivity.this,callType));
                                }

                                finish();
                            }
                        });
                    }else {
                        if (System.currentTimeMillis() > strDate.getTime()){
                            startActivity(new Intent(IncomeCallActivity.this,callType));
                        }

                        finish();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The player is created in onCreate and is not released anywhere else.
        mp.release();
        super.onDestroy();
    }




}
