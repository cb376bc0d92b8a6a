/*
 * Informational legal-hold screen. onCreate binds the header and description views and fills them
 * through VgTextUtil.getString, passing each text key together with a bundled string resource.
 * Every resume writes false to the "notification.enable" preference and records the "legal_hold"
 * screen in analytics.
 */
package com.bradetro.ebusiness.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

public class LegalHoldActivity extends AppCompatActivity {

    public static Intent makeIntent(Context context) {
        return new Intent(context, LegalHoldActivity.class);
    }

    @BindView(R.id.header)
    public AppCompatTextView header;

    @BindView(R.id.description)
    public AppCompatTextView description;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_legal_hold);
        // Binding must follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        header.setText(VgTextUtil.getString("headerLegalHold", getString(R.string.header_legal_hold)));
        description.setText(VgTextUtil.getString("description_legalHold", getString(R.string.description_legal_hold)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // apply queues the preference write without blocking the main thread, and it runs on every
        // resume, not only the first.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification.enable", false).apply();
        AnalyticsUtils.trackScreen("legal_hold", this);
    }
}
