/*
 * Shows a Super Sharing Bonus message with a title, a description and a learn-more button whose
 * label is the message text in upper case. The learn-more button closes the screen and then opens,
 * through WebViewUtils.openChromeTab, a configured url into which the ticket stored in default
 * shared preferences is substituted. The message comes from the same intent extra key that
 * NotificationDetailsActivity uses.
 */
package com.bradetro.ebusiness.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;

public class NotificationSuperSharingBonusActivity extends Activity {

    @BindView(R.id.close)
    public AppCompatImageButton closeButton;
    @BindView(R.id.title)
    public AppCompatTextView titleTextView;
    @BindView(R.id.description)
    public AppCompatTextView descriptionTextView;
    @BindView(R.id.learnMoreButton)
    public AppCompatButton learnMoreButton;

    public static Intent makeIntent(Context context, Message message) {
        Intent intent = new Intent(context, NotificationSuperSharingBonusActivity.class);
        intent.putExtra("message.object.extra", message);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Message message = getIntent().getParcelableExtra("message.object.extra");
        setContentView(R.layout.activity_notification_details_super_sharing_bonus);
        ButterKnife.bind(this);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        });

        learnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before opening the tab means that coming back lands on the screen
                // beneath, not on this one.
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
                String toastMessage = VgTextUtil.getString("title_superSharingBonus");
                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(NotificationSuperSharingBonusActivity.this);

                // The stored ticket replaces every "$TICKET$" placeholder in the url resolved for
                // "url_vgapp_super_sharing_bonus".
                String action = TicketPersistentSharedPreferences
                        .readTicket(sharedPreferences).ticket;
                String url = ServiceUtils.resolveBaseParams(NotificationSuperSharingBonusActivity.this, "url_vgapp_super_sharing_bonus");
                url = url.replace("$TICKET$", action);
                WebViewUtils.openChromeTab(NotificationSuperSharingBonusActivity.this, url);

            }
        });

        showDetailSuperSharingBonus(message);
    }

    public void showDetailSuperSharingBonus(Message message) {
        String title = message.getTitle();
        titleTextView.setText(title);

        String description = message.getDescription();
        descriptionTextView.setText(description);

        String learnMoreButtonText = message.getText();
        // The button label is the message's text field, upper-cased in the default locale.
        learnMoreButton.setText(learnMoreButtonText.toUpperCase());

        // Fixed identifiers are set as content descriptions on the three views, matching the
        // "imageSSB" label that list rows get.
        titleTextView.setContentDescription("titleSSB");
        descriptionTextView.setContentDescription("bodySSB");
        learnMoreButton.setContentDescription("buttonSSB");
    }
}
