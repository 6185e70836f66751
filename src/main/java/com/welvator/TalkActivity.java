/*
 * Shows the in-call screen reached by answering, filling in the caller name and number from string
 * resources; the end-call button closes the screen.
 */
package com.welvator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class TalkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);

        ((TextView) findViewById(R.id.name)).setText(getString(R.string.callName));
        ((TextView) findViewById(R.id.number)).setText(getString(R.string.callNumber));

        Button endCall = (Button) findViewById(R.id.endCall);
        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ending the call only finishes this activity; nothing is released or saved first.
                finish();
            }
        });
    }
}
