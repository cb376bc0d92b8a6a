/*
 * Shows a web page in a WebView, with the title, subtitle, URL, zoom and hover options all passed
 * as intent extras. Dependency injection runs first so the Retrofit instance can feed the optional
 * hover panel. HomeFragmentManager configures that panel and its payment, assistant and earnings
 * actions. A payment started with request code 100 that comes back with RESULT_OK resets the
 * available balance and rebuilds the panel. Every menu item and the up button act as back.
 */
package com.bradetro.ebusiness.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.ui.HomeFragmentManager;
import com.bradetro.ebusiness.util.ServiceUtils;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Handed to HomeFragmentManager and the root info repository for the hover panel's requests.
     */
    @Inject
    public Retrofit retrofit;

    /**
     * These three views are bound by ButterKnife in onCreate, and are handed together to every
     * HomeFragmentManager call.
     */
    @BindView(R.id.hoverLayout) public View hoverLayout;
    @BindView(R.id.coordinatorLayout) public View parent;
    @BindView(R.id.fab) public FloatingActionButton hoverFab;

    public String title;
    public String subtitle;
    public String webUrl;
    public boolean supportZoom;
    public boolean showHover;

    public static Intent makeIntent(Context context, String title, String subtitle, String url, boolean supportZoom, boolean showHover) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("title", title);
        i.putExtra("subtitle", subtitle);
        i.putExtra("web_url", url);
        i.putExtra("support_zoom", supportZoom);
        i.putExtra("show_hover", showHover);
        return i;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one viewPayment passes, so only a completed payment resets
        // the balance and reconfigures the hover view.
        if(resultCode == RESULT_OK && requestCode == 100) {
            Injection.rootInfoRepository(this, retrofit).resetAvailableBalance();
            HomeFragmentManager hfm = new HomeFragmentManager();
            hfm.configureHoverView(this, retrofit, hoverFab, hoverLayout, parent);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are in place before any lifecycle
        // work in the superclass.
        EBusinessApplication.instance.component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without a "web_url" extra, every field keeps its default: null strings and both flags
        // false.
        if(intent.hasExtra("web_url")) {
            title = intent.getStringExtra("title");
            subtitle = intent.getStringExtra("subtitle");
            webUrl = intent.getStringExtra("web_url");
            supportZoom = intent.getBooleanExtra("support_zoom", false);
            showHover = intent.getBooleanExtra("show_hover", false);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
                getSupportActionBar().setSubtitle(subtitle);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }

        WebView webView = findViewById(R.id.web_content);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Zoom mode shows built-in zoom controls, starts at 100% scale and lays the page out to a
        // wide viewport.
        if (supportZoom) {
            webSettings.setBuiltInZoomControls(true);
            webView.setInitialScale(100);
            webView.getSettings().setUseWideViewPort(true);
        }

        // The page address goes through ServiceUtils.baseUrlBuilder rather than being loaded raw.
        webView.loadUrl(ServiceUtils.baseUrlBuilder(this, webUrl));

        HomeFragmentManager hfm = new HomeFragmentManager();
        // The hover panel is configured only when the caller asked for it.
        if(showHover) {
            hfm.configureHoverView(this, retrofit, hoverFab, hoverLayout, parent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item is treated as back, not only home.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void viewPayment(View view) {
        // Passes request code 100, which onActivityResult checks for.
        new HomeFragmentManager().viewPayment(this, hoverFab, hoverLayout, parent, 100);
    }

    public void viewAskMia(View view) {
        new HomeFragmentManager().viewAskMia(this, hoverFab, hoverLayout, parent);
    }

    public void viewEarningsHistory(View view) {
        new HomeFragmentManager().viewEarningsHistory(this, hoverFab, hoverLayout, parent);
    }
}
