/*
 * Shows a birthday notification in a full-screen activity driven by a presenter. onCreate binds
 * the views, injects a Retrofit instance, builds a NotificationDetailsPresenter over a repository
 * made from it, hands over any notification passed in the intent and then starts the presenter.
 * The presenter reports back through the contract's View methods, chiefly showDetail, which fills
 * title and message, sets the birthday badge, loads a matching animation asset and plays an
 * entrance animation on the badge. The static checkIfAssetExists is also used by
 * NotificationDetailsActivity to test whether an asset file name exists.
 */
package com.bradetro.ebusiness.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.notification.NotificationDetailsContract;
import com.bradetro.android.module.volumesgroup.notification.NotificationDetailsPresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.contracts.LocalizeStringUtils;
import com.bradetro.ebusiness.ui.LoginActivity;

import java.io.IOException;
import java.util.Arrays;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class NotificationBirthdayActivity extends Activity implements NotificationDetailsContract.View {

    @BindView(R.id.close)
    public AppCompatImageButton closeButton;
    @BindView(R.id.title)
    public AppCompatTextView titleTextView;
    @BindView(R.id.image)
    public AppCompatImageView imageView;
    @BindView(R.id.description)
    public AppCompatTextView descriptionTextView;
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;

    @Inject
    public Retrofit retrofit;
    public NotificationDetailsContract.Presenter mPresenter;

    /**
     * Builds the launching intent; the notification travels as a parcelable extra under the same
     * key that onCreate reads back.
     */
    public static Intent makeIntent(Context context, RootInfoDetail.Notification notification) {
        Intent intent = new Intent(context, NotificationBirthdayActivity.class);
        intent.putExtra("NOTIFICATION_EXTRA", notification);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates, and must precede the click listener below, which uses closeButton.
        ButterKnife.bind(this);
        // Injection has to happen before the presenter is built below, because retrofit stays null
        // until this call fills it.
        EBusinessApplication.instance.component().inject(this);

        // The result is set to OK up front, so the caller receives OK however the activity
        // finishes, by the close button or otherwise.
        setResult(Activity.RESULT_OK);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });

        // The presenter gets this activity as its view; setPresenter can replace the reference
        // later.
        mPresenter = new NotificationDetailsPresenter(this,
                Injection.rootInfoRepository(this, retrofit));

        // The presenter is only given a notification when the intent carries a non-null one, while
        // start() runs in every case.
        if (getIntent().getExtras() != null && getIntent().hasExtra("NOTIFICATION_EXTRA")) {
            RootInfoDetail.Notification nf = (RootInfoDetail.Notification) getIntent()
                    .getParcelableExtra("NOTIFICATION_EXTRA");

            if (nf != null) {
                mPresenter.setNotification(nf);
            }
        }
        mPresenter.start();
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity is destroyed, so callers can check before
        // updating the views.
        return !isDestroyed();
    }

    @Override
    public void showErrorSnackBar(String message) {
        // Shows a long snackbar on the root content view with the text that
        // LocalizeStringUtils.getString returns for the given message.
        Snackbar.make(findViewById(android.R.id.content),
                LocalizeStringUtils.getString(message),
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void toggleLoadingView(boolean active) {

    }

    @Override
    public void showDetail(RootInfoDetail.Notification nf) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.birthday_badge);

        String assetName = null;
        // Normalises the url into an asset name ending in .json: "cake.json" becomes "cake" and
        // then "cake.json" again, and "cake" becomes "cake.json"; every ".json" occurrence is
        // stripped first, not only a trailing one.
        String url = nf.url;
        if (url != null) {
            url = url.replace(".json", "");
            assetName = url + ".json";

            // The animation is only set when that name is among the top-level asset files;
            // otherwise the view keeps what the layout gives it.
            if (checkIfAssetExists(getResources(), assetName)) {
                animationView.setAnimation(assetName);
            }
        }

        titleTextView.setText(nf.title);
        descriptionTextView.setText(nf.message);

        Animation animEarned = AnimationUtils.loadAnimation(this, R.anim.earned_anim);
        imageView.startAnimation(animEarned);
    }

    @Override
    public void showNoDataFound(boolean active) {

    }

    @Override
    public void handleUnauthorized() {
        // return to login screen
        Intent intent = LoginActivity.getLaunchIntent(NotificationBirthdayActivity.this);
        // Finishing after starting login takes this screen off the back stack, so back does not
        // return to it.
        startActivity(intent);
        finish();
    }

    /**
     * Lists only the root of the assets folder, so a name with a subfolder path never matches.
     * Null resources or assets, or an IOException while listing, all give false.
     */
    public static boolean checkIfAssetExists(Resources resources,
            String assetName) {
        try {
            if (resources != null && resources.getAssets() != null) {
                return Arrays.asList(resources.getAssets().list("")).contains(assetName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void setPresenter(NotificationDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
