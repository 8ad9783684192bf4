/*
 * Hosts a RadarFragment in the shared container layout and takes no extras.
 */
package com.tordadex.jjing.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tordadex.jjing.R;
import com.tordadex.jjing.fragment.RadarFragment;

/**
 * The compass and satellites screen: holds RadarFragment.
 */
public class RadarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Added only on a first start, since after recreation the fragment manager already
        // restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, new RadarFragment()).commit();
        }
    }
}
