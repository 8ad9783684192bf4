/*
 * Opens the place screen for one PoiBean and puts a PoiFragment for it into the shared container
 * layout. startIntent packs the place and the world-search flag under string keys that onCreate
 * reads back, so the keys on both sides must stay equal.
 */
package com.tordadex.jjing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tordadex.jjing.R;
import com.tordadex.jjing.bean.PoiBean;
import com.tordadex.jjing.fragment.PoiFragment;

/**
 * The place screen: holds PoiFragment for the place.
 */
public class PoiActivity extends AppCompatActivity {

    public static void startIntent(Context context, PoiBean poi, boolean isSearchWorld) {
        Intent intent = new Intent(context, PoiActivity.class);
        intent.putExtra("poiBean", poi);
        intent.putExtra("isSearchWorld", isSearchWorld);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Runs only on a first start, because after recreation the fragment manager restores the
        // earlier fragment, and replacing it again would throw that fragment's state away.
        if (savedInstanceState == null) {
            PoiBean poi = getIntent().getParcelableExtra("poiBean");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContent, PoiFragment.newInstance(poi, getIntent().getBooleanExtra("isSearchWorld", false)))
                    .commit();
        }
    }
}
