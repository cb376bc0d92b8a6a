/*
 * Shows current and past notification messages in two recycler lists, driven by a
 * NotificationsPresenter that onCreate builds from a Retrofit-backed message repository and a
 * leads repository. The presenter calls back into showMessages, showNoDataFound, toggleLoadingView
 * and showErrorSnackBar, while user actions such as swipe-to-dismiss and dismiss-all go back to it
 * through dismissMessages. Swiping a current message copies it into the past adapter, shows the
 * past header and re-applies the expand state before asking the presenter to dismiss it. Tapping a
 * message routes by its type to the leads opt-in dialog, a bonus screen or a details screen,
 * finishing this activity in every branch but the dialog's own display.
 */
package com.bradetro.ebusiness.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.source.LeadsRepository;
import com.bradetro.android.module.volumesgroup.data.vgmessage.VgMessageRemoteDataSource;
import com.bradetro.android.module.volumesgroup.data.vgmessage.VgMessageRepository;
import com.bradetro.android.module.volumesgroup.data.vgmessage.VgMessageService;
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.Message;
import com.bradetro.android.module.volumesgroup.data.vgmessage.model.VgMessageType;
import com.bradetro.android.module.volumesgroup.notification.NotificationsContract;
import com.bradetro.android.module.volumesgroup.notification.NotificationsPresenter;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.persistance.TicketPersistentSharedPreferences;
import com.bradetro.ebusiness.ui.Animations;
import com.bradetro.ebusiness.ui.leads.LeadsActivity;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.FeatureToggleUtils;
import com.bradetro.ebusiness.util.ServiceUtils;
import com.bradetro.ebusiness.util.VgTextUtil;
import com.bradetro.ebusiness.util.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class NotificationsActivity extends Activity implements
        NotificationsContract.View,
        NotificationMessageListener {
    /**
     * Filled by the application component in onCreate; it must be set before the message service
     * and leads repository are created from it.
     */
    @Inject
    public Retrofit retrofit;
    /**
     * Stays null until the presenter is constructed in onCreate, so no presenter call may run
     * before that point.
     */
    public NotificationsContract.Presenter mPresenter;
    public NestedScrollView mNestedScrollView;
    public ProgressBar mProgress;

    /**
     * Holds the current messages; a swiped row is copied from here into pastMessagesAdapter and
     * then removed.
     */
    public NotificationMessageAdapter messagesAdapter;
    public NotificationMessageAdapter pastMessagesAdapter;
    public TextView mTitle;
    public TextView showHideButton;
    public TextView mPastTitle;
    public RecyclerView mPastNotificationsRecycler;

    /**
     * Whether the past list is expanded; starts false, is flipped by the show/hide button and is
     * re-applied after each swipe.
     */
    public boolean isExpanded;
    /**
     * Visible only while there are current messages, as set in showMessages.
     */
    public TextView dismissAllLabel;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as an application context, start
     * this screen.
     */
    public static Intent makeIntent(final Context context) {
        final Intent result = new Intent(context, NotificationsActivity.class);
        result.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

        return result;
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity has been destroyed.
        return !isDestroyed();
    }

    /**
     * Has no body, so an unauthorized response causes no change on this screen.
     */
    @Override
    public void handleUnauthorized() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);


        // Injection has to come before the repositories are built, because they read the retrofit
        // field.
        EBusinessApplication.instance.component().inject(this);

        mNestedScrollView = findViewById(R.id.nested_scroll);
        mProgress = findViewById(R.id.progress);
        mTitle = findViewById(R.id.title_notifications);
        mPastTitle = findViewById(R.id.title_past_notifications);
        showHideButton = findViewById(R.id.showHideButton);
        mPastNotificationsRecycler = findViewById(R.id.rv_past_notifications);
        dismissAllLabel = findViewById(R.id.dismissAll);
        dismissAllLabel.setText(VgTextUtil.getString("action_dismiss_all"));

        EightIsGreatView gr8view = findViewById(R.id.gr8View);

        final RecyclerView notificationsRecycler = findViewById(R.id.rv_notifications);
        VolumesFragmentUtils.setupRecyclerView(notificationsRecycler, R.drawable.line_divider_one, this);
        messagesAdapter = new NotificationMessageAdapter(this);
        notificationsRecycler.setAdapter(messagesAdapter);
        notificationsRecycler.setNestedScrollingEnabled(true);


        VolumesFragmentUtils.setupRecyclerView(mPastNotificationsRecycler, R.drawable.line_divider_one, this);
        pastMessagesAdapter = new NotificationMessageAdapter(this);
        mPastNotificationsRecycler.setAdapter(pastMessagesAdapter);
        mPastNotificationsRecycler.setNestedScrollingEnabled(true);
        // The past list starts hidden with no height animation; togglePastNotifications later
        // measures and expands it.
        mPastNotificationsRecycler.setVisibility(View.GONE);
        mPastNotificationsRecycler.setNestedScrollingEnabled(true);

        // The click goes through the View overload, which flips isExpanded before animating.
        showHideButton.setOnClickListener(this::togglePastNotifications);

        SwipeHelper swipeHelper = new SwipeHelper(new SwipeControllerActions() {
            @Override
            public void onButtonClicked(int position) {
                // The message is read before messagesAdapter.dismiss removes the row, because
                // removal would shift later positions. If no message is found, only the row is
                // dismissed and the presenter is not told.
                final Message message = messagesAdapter.getMessageBy(position);
                if (message != null) {
                    pastMessagesAdapter.addItem(message);
                    // The header call resets the button text to "show", and the toggle that
                    // follows then re-runs the current state's animation. When expanded, this
                    // re-measures the list with the new item and restores the "hide" text.
                    showPastNotificationsHeader();
                    togglePastNotifications(isExpanded);

                    final ArrayList<Message> lst = new ArrayList<>();
                    lst.add(message);
                    // dismissMessages takes a list, so the single message is wrapped.
                    mPresenter.dismissMessages(lst);
                }

                messagesAdapter.dismiss(position);
            }
        });

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeHelper);
        itemTouchhelper.attachToRecyclerView(notificationsRecycler);

        // Every redraw of the list is forwarded to swipeHelper so that it can paint on the same
        // canvas.
        notificationsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                swipeHelper.onDraw(c);
            }
        });


        // The endpoint comes from the "url_vg_message" configuration key, and the service
        // interface is created by the injected Retrofit.
        VgMessageRemoteDataSource vgMessageRemoteDataSource =
                VgMessageRemoteDataSource.Companion.getInstance(
                        ServiceUtils.getUrl("url_vg_message"),
                        retrofit.create(VgMessageService.class)
                );

        VgMessageRepository vgMessageRepository =
                VgMessageRepository.Companion.getInstance(
                        vgMessageRemoteDataSource
                );

        LeadsRepository leadsRepository = Injection.leadsRepository(this, retrofit);
        // The presenter registers itself with this view through setPresenter
        new NotificationsPresenter(this, vgMessageRepository, leadsRepository);

        // start can only run after the presenter has been constructed, since mPresenter is
        // assigned during that construction.
        mPresenter.start();
    }

    @Override
    public void setPresenter(NotificationsContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onMessageItemClick(final Message message) {
        // The null check on getType comes before the == comparison. A null message, or one with a
        // null type, falls through to the details screen in the final branch.
        if (message != null &&
                message.getType() != null &&
                message.getType() == VgMessageType.Leads.getValue()) {
            // The opted-in flag is read from the private "volumes_preferences" file and is only
            // passed on to LeadsActivity.
            final SharedPreferences prefs = this.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
            final boolean optedIn = VolumesSharedPreferences.getLeadsOptedIn(prefs);

            final String title = VgTextUtil.getString("titleLeadsOptInModalTitle");
            final String description = VgTextUtil.getString("descriptionLeadsOptinModal");
            final String action1Text = VgTextUtil.getString("action_leadsOptInLearnMore");
            final String action2Text = VgTextUtil.getString("action_leadsOptInMaybeLater");

            ActivityUtils.showLeadsOptDialog(
                    NotificationsActivity.this,
                    title,
                    description,
                    action1Text,
                    view -> {
                        // Both dialog buttons mark the lead as viewed and then finish this
                        // activity.
                        mPresenter.markLeadAsViewed();
                        // With toggle "cx10_8005" on, the leads page opens in a Chrome tab instead
                        // of LeadsActivity.
                        if(FeatureToggleUtils.isEnabled("cx10_8005")) {
                            final String webTitle = VgTextUtil.getString("titleLeadsOptinCompanyLeads");
                            String ticket = TicketPersistentSharedPreferences.readTicket(PreferenceManager.getDefaultSharedPreferences(NotificationsActivity.this)).ticket;
                            // String.replace substitutes every "$TICKET$" in the resolved URL with
                            // the ticket stored in the default preferences.
                            WebViewUtils.openChromeTab(NotificationsActivity.this, ServiceUtils.resolveBaseParams(NotificationsActivity.this, "url_leads_optin").replace("$TICKET$", ticket));
                        } else {
                            startActivity(LeadsActivity.makeIntentClearTop(this, optedIn));
                        }
                        AnalyticsUtils.trackScreen("leads_opt", NotificationsActivity.this);
                        finish();
                    },
                    action2Text,
                    view -> {
                        mPresenter.markLeadAsViewed();
                        finish();
                    }
            );
        } else if (FeatureToggleUtils.isEnabled("cx10_8642") &&
                message != null &&
                message.getType() != null &&
                message.getType() == VgMessageType.SuperSharingBonus.getValue()) {
            startActivity(NotificationSuperSharingBonusActivity.makeIntent(this, message));
            finish();
            // Called right after startActivity and finish, so the slide animation applies to this
            // transition.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            startActivity(NotificationDetailsActivity.makeIntent(this, message));
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }

    @Override
    public void showErrorSnackBar(final String message) {
        // The argument is a text key, not display text; it is resolved through VgTextUtil before
        // being shown.
        Toast.makeText(this, VgTextUtil.getString(message), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessages(List<Message> list, List<Message> past_messages) {
        // An empty current list swaps the title for the no-messages text, shown centred below.
        String messageKey = (list.isEmpty()) ? "description_noNewMessages" : "title_notifications";
        mTitle.setText(VgTextUtil.getString(messageKey));

        messagesAdapter.addMessages(list);
        pastMessagesAdapter.addMessages(past_messages);

        if (list.isEmpty()) {
            dismissAllLabel.setVisibility(View.GONE);
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setGravity(Gravity.CENTER);
        } else {
            dismissAllLabel.setVisibility(View.VISIBLE);
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setGravity(Gravity.START);

            // The swipe hint shows once per install: the flag is saved before the hint is shown.
            // The container appears with the move animation at 800 ms and hides at 4000 ms, so it
            // is on screen for about 3.2 s.
            boolean showed = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification.show.swipe", false);
            if (!showed) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification.show.swipe", true).apply();

                RelativeLayout containerSwipe = findViewById(R.id.container_image_swipe);
                ImageView image = findViewById(R.id.image_swipe);
                image.postDelayed(()->{
                    containerSwipe.setVisibility(View.VISIBLE);
                    image.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_move));
                },800);
                image.postDelayed(()->{
                    containerSwipe.setVisibility(View.GONE);
                },4000);
            }
        }

        // The past header is hidden only when there are no past messages; otherwise it is shown
        // collapsed-style with the "show" text.
        if (past_messages.isEmpty()) {
            mPastTitle.setVisibility(View.GONE);
            showHideButton.setVisibility(View.GONE);
        } else {
            showPastNotificationsHeader();
        }
    }

    @Override
    public void showNoDataFound(boolean noData) {
        // true shows the centred no-messages title and hides the past header. false restores start
        // gravity and shows the header, but leaves the title text unchanged.
        if (noData) {
            String messageKey = "description_noNewMessages";
            mTitle.setText(VgTextUtil.getString(messageKey));
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setGravity(Gravity.CENTER);
            showHideButton.setVisibility(View.GONE);
            mPastTitle.setVisibility(View.GONE);
        } else {
            mTitle.setGravity(Gravity.START);
            showHideButton.setVisibility(View.VISIBLE);
            mPastTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always sets the button to "show" whatever isExpanded is, so callers that are expanded must
     * toggle afterwards to restore "hide".
     */
    public final void showPastNotificationsHeader() {
        mPastTitle.setVisibility(View.VISIBLE);
        showHideButton.setVisibility(View.VISIBLE);
        showHideButton.setText(VgTextUtil.getString("action_show"));
        mPastTitle.setText(VgTextUtil.getString("title_pastNotifications"));
    }

    public void togglePastNotifications(View view) {
        isExpanded = !isExpanded;

        togglePastNotifications(isExpanded);
    }

    /**
     * Expanding measures the list at the parent's exact width with unbounded height to find its
     * natural height. The animation then grows the list from 1 px to that height.
     */
    public void togglePastNotifications(boolean expand) {
        if (expand) {
            View v = mPastNotificationsRecycler;
            Animations.AnimationCallback callback = () -> {
                // post defers the scroll until the list has been laid out at its new height; the
                // 5000 px scroll then moves the view down toward the newly shown items.
                mPastNotificationsRecycler.post(() -> {
                    mNestedScrollView.smoothScrollBy(0, 5000);
                });
            };

            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = v.getMeasuredHeight();

            // Start from a minimal height before expanding
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            Animation a = new Animations.ExpandAnimation(v, targetHeight, callback);

            // Expansion speed of 1dp/ms
            a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);

            showHideButton.setText(VgTextUtil.getString("action_hide"));
        } else {
            View v = mPastNotificationsRecycler;
            Animations.AnimationCallback callback = () -> {
                mPastNotificationsRecycler.post(() -> {
                    mNestedScrollView.arrowScroll(View.FOCUS_DOWN);
                });
            };
            // Collapsing starts from the last measured height; for example, 450 px at density 3.0
            // gives a 150 ms collapse.
            final int initialHeight = v.getMeasuredHeight();
            Animation a = new Animations.CollapseAnimation(v, callback, initialHeight);

            // Collapse speed of 1dp/ms
            a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
            showHideButton.setText(VgTextUtil.getString("action_show"));
        }
    }

    @Override
    public void toggleLoadingView(boolean loading) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the adapter's own mMessages list rather than a copy. No rows are removed from the
     * adapter here.
     */
    public void dismissAll(View view) {
        final ArrayList<Message> messages = messagesAdapter.mMessages;

        mPresenter.dismissMessages(messages);
    }

    /**
     * Finishes with no enter animation and a fade-out for the closing screen.
     */
    public void dismissView(View view) {
        finish();

        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
