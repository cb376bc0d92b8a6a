/*
 * Shows the awards just earned inside the shared base layout, through an AwardAnnouncementFragment
 * driven by an AwardAnnouncementPresenter. makeIntent puts the award list under "extra_awards".
 * onCreate does three things before super.onCreate: it applies the stored theme, injects retrofit,
 * and registers a fragment lifecycle callback that builds a presenter for any
 * AwardAnnouncementFragment that has none. On a fresh start, onCreate copies the award list into a
 * new fragment's arguments and swaps it into the container through NavigationUtils. After
 * recreation, the fragment the manager restored is kept. Up navigation only finishes the activity.
 */
package com.bradetro.ebusiness.ui.award;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.award.announcement.AwardAnnouncementPresenter;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.AwardAnnouncementFragment;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Congratulates the user on awards just earned. The awards travel in the "extra_awards" extra and
 * are handed to AwardAnnouncementFragment as its arguments.
 */
public class AwardAnnouncementActivity extends AppCompatActivity {

    /**
     * The list travels as a parcelable array list, so onCreate must read it back with
     * getParcelableArrayListExtra under the same key. If the list passed here is null, onCreate
     * reads null and replaces it with an empty list.
     */
    public static Intent makeIntent(Context context, ArrayList<AwardData.Award> awards) {
        Intent intent = new Intent(context, AwardAnnouncementActivity.class);
        intent.putParcelableArrayListExtra("extra_awards", awards);
        return intent;
    }

    /**
     * Filled by the application component in onCreate before the lifecycle callback is registered.
     * The callback reads it whenever it builds an award repository, so this order must be kept.
     */
    @Inject public Retrofit retrofit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the layout is inflated.
        setTheme(PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("theme.volumes.activity", R.style.VolumesTheme));
        // retrofit is needed by the presenter of a fragment restored inside super.onCreate.
        EBusinessApplication.instance.component().inject(this);
        // AwardAnnouncementFragment uses its presenter in onCreate, so every instance, new or
        // restored, gets one just before that.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    // Fires for each fragment of this manager before that fragment's onCreate.
                    // This includes fragments re-created from saved state and the one added later
                    // by replaceFragment.
                    @Override
                    public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                     @Nullable Bundle state) {
                        // The null check leaves a fragment that already holds a presenter
                        // untouched, so a fragment never gets a second presenter built over the
                        // one it has.
                        if (f instanceof AwardAnnouncementFragment
                                && ((AwardAnnouncementFragment) f).mPresenter == null) {
                            new AwardAnnouncementPresenter(
                                    NavigationUtils.getAwardRepository(AwardAnnouncementActivity.this, retrofit),
                                    (AwardAnnouncementFragment) f);
                        }
                    }
                }, false);
        // Must come after the callback registration. Saved fragments are re-created here, and
        // without the callback they would reach their onCreate with a null presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // activity_base may have no toolbar. In that case no action bar title or up arrow is set,
        // but the screen still loads.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(VgTextUtil.getString("title_awards"));
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        // A restored fragment already sits in the container.
        if (savedInstanceState == null) {
            ArrayList<AwardData.Award> awards = getIntent().getParcelableArrayListExtra("extra_awards");
            AwardAnnouncementFragment fragment = new AwardAnnouncementFragment();
            Bundle arguments = new Bundle();
            // A missing extra becomes an empty list, so the fragment never reads a null list from
            // its arguments.
            arguments.putParcelableArrayList("extra_awards", awards != null ? awards : new ArrayList<AwardData.Award>());
            fragment.setArguments(arguments);
            // replaceFragment commits asynchronously, so the fragment is attached after onCreate
            // returns. It still passes through the pre-create callback above.
            NavigationUtils.replaceFragment(getSupportFragmentManager(), fragment);
        }
    }

    /**
     * Up closes this screen instead of navigating to a declared parent. Returning true marks the
     * event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
