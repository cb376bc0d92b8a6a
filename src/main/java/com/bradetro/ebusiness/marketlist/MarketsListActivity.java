/*
 * Hosts the markets list screen. onCreate sets the layout, binds the toolbar through ButterKnife,
 * makes it the action bar and places a new MarketsListFragment in the container.
 */
package com.bradetro.ebusiness.marketlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.ebusiness.R;

public class MarketsListActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    public MarketsListFragment marketsListFragment;

    /**
     * A plain explicit intent with no extras for starting this screen.
     */
    public static Intent getLaunchIntent(Context context) {
        Intent intent = new Intent(context, MarketsListActivity.class);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_markets_list);
        // Binding must follow setContentView, because the toolbar field is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mToolbar.setTitleTextAppearance(this, R.style.AppTheme_StyleActionBarTitleText);
        mToolbar.setSubtitleTextAppearance(this ,R.style.EbizTheme_StyleActionBarSubTitleText);
        setSupportActionBar(mToolbar);
        // A new fragment is created on every onCreate, including after recreation, and replace
        // swaps out whatever the container holds.
        marketsListFragment = new MarketsListFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();

        // begin the transaction
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace the container with fragment
            fragmentTransaction.replace(R.id.frameLayout_container, marketsListFragment, null);

        // commit the transaction
            fragmentTransaction.commit();
    }
}
