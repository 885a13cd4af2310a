/*
 * Shows the activity_main layout when the activity is created and keeps no state of its own.
 */
package com.ellaren.suncun.pushtest;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PushTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

}
