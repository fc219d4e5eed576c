/*
 * Shows a fixed network error screen; MainActivityOldVersion starts it when its HTTP request
 * fails.
 */
package com.torbenex.pronosticionline1x2plus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NetworkError extends AppCompatActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_network_error);
    }
}
