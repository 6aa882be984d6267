/*
 * Shows the collect list by placing its fragment straight into the activity's root content view,
 * with no layout of its own.
 */
package com.dalrevex.web_ddlsj.ui.activity.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrevex.web_ddlsj.ui.fragment.CollectFragment;

/** The favourites screen. */
public class CollectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, CollectFragment.newInstance(), CollectFragment.TAG).commit();
        }
    }
}
