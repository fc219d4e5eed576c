/*
 * Shows the network error layout; MainActivityOldVersion opens it when the match download fails.
 */
package com.torbenex.pronosticionline1x2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NetworkError extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_network_error);
    }
}
