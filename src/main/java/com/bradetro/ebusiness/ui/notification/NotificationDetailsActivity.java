/*
 * Shows one message in a detail screen, taking the message from a parcelable intent extra.
 * onCreate binds the views, wires the close button and hands the message to showDetail. showDetail
 * resolves a badge image through NotificationMessageAdapter's static helpers, plays a matching
 * animation asset when one exists, fills the title and description and starts an entrance
 * animation on the image. The screen shares its layout with NotificationBirthdayActivity and
 * reuses that class's asset check.
 */
package com.bradetro.ebusiness.ui.notification;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message;
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.VgMessageType;
import com.bradetro.ebusiness.R;

public class NotificationDetailsActivity extends Activity {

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

    /**
     * Stores the message under the key that onCreate reads back.
     */
    public static Intent makeIntent(Context context, Message message) {
        Intent intent = new Intent(context, NotificationDetailsActivity.class);
        intent.putExtra("message.object.extra", message);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);

        ButterKnife.bind(this);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing first and then overriding the transition makes this screen fade out
                // with no enter animation for the screen beneath.
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });

        Message message = getIntent().getParcelableExtra("message.object.extra");
        showDetail(message);
    }

    public void showDetail(Message message) {
        String imageName = NotificationMessageAdapter.getImageName(message);
        // The image is only made visible once a drawable is found; an empty name, or a name with
        // no matching drawable, leaves the layout's visibility and image untouched.
        if(!TextUtils.isEmpty(imageName)) {
            Drawable d = NotificationMessageAdapter.getImageId(NotificationDetailsActivity.this, imageName);
            if(d != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(d);
            }
        }

        String assetName = null;
        String url = message.getUrl();
        if (url != null) {
            // Same normalisation as in NotificationBirthdayActivity: every ".json" is stripped and
            // one is appended, so "stars" and "stars.json" both map to "stars.json".
            url = url.replace(".json", "");
            assetName = url + ".json";

            if (NotificationBirthdayActivity.checkIfAssetExists(getResources(), assetName)) {
                animationView.setAnimation(assetName);
                animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Hides the animation view when playback ends instead of leaving its last frame on
                // screen; the other callbacks do nothing.
                animationView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animationView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                });
            }
        }

        titleTextView.setText(message.getTitle());

        String desc = message.getDescription();
        // Birthday alerts show an empty description, leaving title, image and animation; other
        // types, or a null type, keep the message's description.
        if (message.getType() != null &&
                message.getType() == VgMessageType.BirthdayAlert.getValue()) {
            desc = "";
        }

        descriptionTextView.setText(desc);

        Animation animEarned = AnimationUtils.loadAnimation(this, R.anim.earned_anim);
        imageView.startAnimation(animEarned);
    }
}
