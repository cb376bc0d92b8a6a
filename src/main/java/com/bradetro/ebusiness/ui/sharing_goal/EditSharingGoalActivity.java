/*
 * Opens the screen for creating or editing a sharing goal. onCreate applies a stored theme,
 * injects Retrofit and picks the action bar title from the intent. It then builds an
 * EditSharingGoalPresenter from an image repository, a sharing goal repository, the stored
 * language code and the optional goal, and shows its fragment in the container. The image data
 * source and image repository are static singletons that this activity creates when absent and
 * reuses afterwards.
 */
package com.bradetro.ebusiness.ui.sharing_goal;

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

import com.bradetro.android.module.images.data.source.ImageRepository;
import com.bradetro.android.module.images.data.source.remote.ImageRemoteDataSource;
import com.bradetro.android.module.images.data.source.remote.ImageService;
import com.bradetro.android.module.volumesgroup.data.SharingGoalData;
import com.bradetro.android.module.volumesgroup.data.source.SharingGoalRepository;
import com.bradetro.android.module.volumesgroup.sharing_goal.EditSharingGoalPresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.EditSharingGoalFragment;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class EditSharingGoalActivity extends AppCompatActivity {

    /**
     * A null goal is left out of the intent, and onCreate then gives the screen the new-goal
     * title.
     */
    public static Intent makeIntent(Context context, SharingGoalData.SharingGoal sharingGoal) {
        Intent intent = new Intent(context, EditSharingGoalActivity.class);
        if (sharingGoal != null) {
            intent.putExtra("sharing_goal", sharingGoal);
        }
        return intent;
    }

    @Inject
    public Retrofit retrofit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int activityTheme = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("theme.volumes.activity", R.style.VolumesTheme);
        setTheme(activityTheme);
        setContentView(R.layout.activity_base);

        ButterKnife.bind(this);
        // retrofit is used below to create the image service and the sharing goal repository, so
        // injection has to happen first.
        EBusinessApplication.instance.component().inject(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        SharingGoalData.SharingGoal sharingGoal = null;
        String actionBarDefaultTitle = "";

        Intent intent = getIntent();
        // Three cases set the title: an extra holding a goal gives the edit title, and a missing
        // extra gives the new title. An extra that is present but null leaves the title empty,
        // while sharingGoal stays null.
        if (intent.hasExtra("sharing_goal")) {
            if ((sharingGoal = intent.getParcelableExtra("sharing_goal")) != null) {
                actionBarDefaultTitle = VgTextUtil.getString("title_sharingGoalEdit");
            }
        } else {
            actionBarDefaultTitle = VgTextUtil.getString("title_sharingGoalNew");
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setupActionBar(actionBarDefaultTitle);
        }

        SharedPreferences settings = getSharedPreferences("com.bradetro.mobileMarketing.android.settings",
                Context.MODE_PRIVATE);
        // When no language is stored, an empty string is passed to the presenter unchanged.
        String languageCode = settings.getString("language.code", "");

        EditSharingGoalFragment fragment = new EditSharingGoalFragment();

        String uploadRequestUrl = ServiceUtils.resolveBaseParams(this, "url_init_image_upload_request");
        String updateImageInfoUrl = ServiceUtils.resolveBaseParams(this, "url_upload_photo_info");
        // imageService is used only when the data source singleton is first created; a reused
        // instance keeps the service it was built with.
        ImageService imageService = retrofit.create(ImageService.class);
        // Reuse the shared data source, refreshing its URLs when they changed
        if (ImageRemoteDataSource.INSTANCE == null) {
            ImageRemoteDataSource.INSTANCE = new ImageRemoteDataSource(uploadRequestUrl, updateImageInfoUrl, imageService);
        } else {
            if (!ImageRemoteDataSource.INSTANCE.uploadRequestUrl.equals(uploadRequestUrl)) {
                ImageRemoteDataSource.INSTANCE.uploadRequestUrl = uploadRequestUrl;
            }
            if (!ImageRemoteDataSource.INSTANCE.updateImageInfoUrl.equals(updateImageInfoUrl)) {
                ImageRemoteDataSource.INSTANCE.updateImageInfoUrl = updateImageInfoUrl;
            }
        }
        ImageRemoteDataSource imageRemoteDataSource = ImageRemoteDataSource.INSTANCE;
        // The repository is created only when absent, around the data source instance present at
        // that time; later launches reuse it unchanged.
        if (ImageRepository.INSTANCE == null) {
            ImageRepository.INSTANCE = new ImageRepository(imageRemoteDataSource);
        }
        ImageRepository imageRepository = ImageRepository.INSTANCE;
        SharingGoalRepository sharingGoalRepository = Injection.sharingGoalRepository(retrofit,
                ServiceUtils.resolveBaseParams(this, "url_earnings_goal"));
        // sharingGoal reaches the presenter as null both for a new goal and when the extra held no
        // value.
        EditSharingGoalPresenter presenter = new EditSharingGoalPresenter(imageRepository,
                sharingGoalRepository, fragment, languageCode, sharingGoal);
        fragment.setPresenter(presenter);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.container, fragment, "");
        transaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Navigate to the previous in stack.
        onBackPressed();
        return true;
    }

    /**
     * Called only after setSupportActionBar, but getSupportActionBar can still return null, so the
     * title and up button are set only when an action bar exists.
     */
    public void setupActionBar(String actionBarDefaultTitle) {
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(actionBarDefaultTitle);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }
}
