package com.welvator;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

/**
 * Launcher screen. It schedules the fake call 30, 60 or 120 seconds ahead, or after a custom
 * delay, and tries to show an interstitial after each choice.
 */
public class MainActivity extends AppCompatActivity {

    private Button button30;
    private Button button60;
    private Button button120;
    private Button custom;
    protected Dialog myDialog;
    protected Button customConfirm;
    protected Button customCancel;
    protected int hoursNb;
    protected int minuteNb;
    protected int secondsNb;
    protected Calendar currentTime;
    private AdView adView;
    private AdRequest adRequest;
    private EditText callerNumber;
    private EditText callerName;
    private String callerNumberStr;
    private String callerNameStr;
    private LinearLayout adContainer;
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest_inter;
    private int lola=0;
    private RequestAd requestAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        requestAd=new RequestAd(getApplicationContext());
        adContainer=(LinearLayout) findViewById(R.id.adView);
        adView=new AdView(getApplicationContext());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(requestAd.requestBanner());

        adContainer.addView(adView);

        adRequest = new AdRequest.Builder().addTestDevice("634CD542175D289B6092C44EE966EBE0").build();
        // A banner request is made only when a size or unit id is set. Both are assigned just
        // above.
        if (adView.getAdSize()!=null||adView.getAdUnitId()!=null){
            adView.loadAd(adRequest);
        }

        adRequest_inter=new AdRequest.Builder().addTestDevice("634CD542175D289B6092C44EE966EBE0").build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(requestAd.requestInter());
        mInterstitialAd.loadAd(adRequest_inter);

        TextView titleTxt=(TextView) findViewById(R.id.title);
        TextView selectTxt=(TextView) findViewById(R.id.select);
        titleTxt.setTextColor(Color.parseColor(getString(R.string.main_title_color)));
        selectTxt.setTextColor(Color.parseColor(getString(R.string.main_title_color)));
        //initialize buttons
        button30=(Button) findViewById(R.id.button30);
        button60=(Button) findViewById(R.id.button60);
        button120=(Button) findViewById(R.id.button120);
        custom=(Button) findViewById(R.id.custom);
        currentTime=Calendar.getInstance();
        //get Current time in milliseconds
        currentTime.setTimeInMillis(System.currentTimeMillis());

        button30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this,getString(R.string.wait_30), Toast.LENGTH_SHORT).show();

                // The base time is reset on every click, so pressing twice schedules from the
                // second press rather than adding up.
                currentTime.setTimeInMillis(System.currentTimeMillis());
                currentTime.add(Calendar.SECOND,30);
                setAlarm(currentTime.getTimeInMillis(),callerNameStr,callerNumberStr);
                showInterstitial();
            }
        });

        button60.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this,getString(R.string.wait_60),Toast.LENGTH_SHORT).show();

                currentTime.setTimeInMillis(System.currentTimeMillis());
                currentTime.add(Calendar.SECOND,60);
                setAlarm(currentTime.getTimeInMillis(),callerNameStr,callerNumberStr);
                showInterstitial();
            }
        });

        button120.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(MainActivity.this,getString(R.string.wait_120),Toast.LENGTH_SHORT).show();

                currentTime.setTimeInMillis(System.currentTimeMillis());
                currentTime.add(Calendar.SECOND,120);
                setAlarm(currentTime.getTimeInMillis(),callerNameStr,callerNumberStr);
                showInterstitial();
            }
        });

        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog = new Dialog(MainActivity.this);
                myDialog.setContentView(R.layout.custom_time);
                // Not cancelable, so the dialog closes only through its Cancel or Confirm button.
                myDialog.setCancelable(false);

                customCancel=(Button) myDialog.findViewById(R.id.customCancel);
                customConfirm=(Button) myDialog.findViewById(R.id.customConfirm);

                customCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.cancel();

                        showInterstitial();
                    }
                });

                customConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        try {
                            // An empty or non-numeric field throws here. The handler then returns
                            // and leaves the dialog open with nothing scheduled.
                            hoursNb=new Integer(((EditText)myDialog.findViewById(R.id.hoursNb)).getText().toString());
                            minuteNb=new Integer(((EditText)myDialog.findViewById(R.id.minutesNb)).getText().toString());
                            secondsNb=new Integer(((EditText)myDialog.findViewById(R.id.secondsNb)).getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }

                        Toast.makeText(MainActivity.this,String.format(getString(R.string.costum),hoursNb,minuteNb,secondsNb),Toast.LENGTH_SHORT).show();

                        currentTime.setTimeInMillis(System.currentTimeMillis());
                        // The total is in seconds with a 10-second floor. For example, 1 h 2 min 3
                        // s gives 3723, while 0 h 0 min 5 s, or any total up to 10, gives 10.
                        currentTime.add(Calendar.SECOND,(((hoursNb*60*60)+(minuteNb*60)+secondsNb)>10?((hoursNb*60*60)+(minuteNb*60)+secondsNb):10));
                        setAlarm(currentTime.getTimeInMillis(),callerNameStr,callerNumberStr);
                        myDialog.cancel();
                        showInterstitial();
                    }
                });
                myDialog.show();
            }
        });


    }

    private void showInterstitial() {
        // Ads that have not finished loading are skipped silently. Nothing is queued for later.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void setAlarm(long currentTimeM, String name, String number){
        // call the android alarm manager std api
        AlarmManager alarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
        // The intent carries no extras. The name and number shown on the call screen come from
        // string resources.
        Intent intent = new Intent(this, CallReciever.class);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent, so only the
        // most recently scheduled call fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP uses wall-clock time and wakes the device to deliver the broadcast.
        alarmManager.set(AlarmManager.RTC_WAKEUP, currentTimeM, pendingIntent);

    }


}
