/*
 * Hosts the leaderboard editing screen. makeIntent packs the editable user as a parcelable extra.
 * onCreate applies the saved theme, inflates the base layout, gets retrofit injected and, when a
 * toolbar exists, sets the translated title with an up arrow. It then builds an
 * EditLeaderboardFragment whose presenter gets the repository and the user from the intent, and
 * puts it in the container. Up navigation acts as Back.
 */
package com.bradetro.ebusiness.ui.leaderboard.edit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.data.leaderboard.LeaderBoardEditableUser;
import com.bradetro.android.module.volumesgroup.data.source.LeaderboardRepository;
import com.bradetro.android.module.volumesgroup.leaderboard.EditLeaderboardPresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.VgTextUtil;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class EditLeaderboardActivity extends AppCompatActivity {

    public static Intent makeIntent(Context context, LeaderBoardEditableUser editableUser) {
        Intent intent = new Intent(context, EditLeaderboardActivity.class);
        intent.putExtra("editable_user_key", editableUser);
        return intent;
    }

    @Inject
    public Retrofit retrofit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Set before setContentView so the inflated views use it; VolumesTheme applies when no
        // theme is stored.
        setTheme(pref.getInt("theme.volumes.activity", R.style.VolumesTheme));
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        // Must run before the repository is built, which needs retrofit.
        EBusinessApplication.instance.component().inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Null if the activity was started without the extra; the presenter then gets null.
        LeaderBoardEditableUser user = getIntent().getParcelableExtra("editable_user_key");
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            String title = VgTextUtil.getString("title_editLeaderboard");
            setupActionBar(title);
        }
        final EditLeaderboardFragment fragment = new EditLeaderboardFragment();
        LeaderboardRepository leaderboardRepository = Injection.leaderboardRepository(this, retrofit);
        fragment.setPresenter(new EditLeaderboardPresenter(leaderboardRepository, user, fragment));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Not added to the back stack, so Back leaves the activity. A recreated activity builds
        // and replaces a new fragment again.
        transaction.replace(R.id.container, fragment, "");
        transaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks up navigation as handled after Back has run.
        onBackPressed();
        return true;
    }

    public void setupActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
