/*
 * Shows the leads opt-in screen. It displays localized paragraphs, a terms line with a clickable
 * link, an embedded YouTube player that cues a video read from remote config, and a switch that
 * reports opt-in or opt-out to the presenter. The presenter answers through the view methods: it
 * swaps the content for an inline progress panel while saving, sets the switch, and stores the
 * final choice in shared preferences. Views are bound by ButterKnife in onCreateView and unbound
 * in onDestroyView, so the view methods work only between those two calls. When the player fails
 * for a recoverable reason, the nested helper builds a dialog that sends the user to install,
 * enable or update the YouTube app.
 */
package com.bradetro.ebusiness.ui.leads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.vgmessage.VgMessageRepository;
import com.bradetro.android.module.volumesgroup.leads.CompanyLeadsContract;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.earnings.leaderboard.ResourcesUtils;
import com.bradetro.ebusiness.fragments.VolumesFragmentUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CompanyLeadsFragment extends Fragment implements CompanyLeadsContract.View,
        YouTubePlayer.OnInitializedListener {


    /**
     * Argument key read in onCreateView to set the switch's starting state.
     */
    private static final String OPTIN_EXTRA = "_optin_extra";
    @BindView(R.id.text)
    public AppCompatTextView mTextTextView;
    @BindView(R.id.sub_title)
    public AppCompatTextView mSubTitleTextView;
    @BindView(R.id.opt_in_label)
    public AppCompatTextView mOptInTextView;
    @BindView(R.id.opt_in)
    public SwitchCompat mOptInSwitch;
    @BindView(R.id.terms)
    public AppCompatTextView mTermsTextView;
    @BindView(R.id.footer)
    public AppCompatTextView mFooterTextView;
    @BindView(R.id.progress_bar)
    public ConstraintLayout progressContainer;
    @BindView(R.id.progress_message)
    public TextView progressMessage;
    @BindView(R.id.content)
    public NestedScrollView content;

    public CompanyLeadsContract.Presenter mPresenter;

    /**
     * Holds the ButterKnife binding from onCreateView until onDestroyView; it is null before and
     * after that span.
     */
    private Unbinder mUnbinder;

    /*
     * Constructor
     * ------------------------------------------------------------
     */

    public CompanyLeadsFragment() {
    }

    /*
     * Fragment lifecycle Callbacks
     * ------------------------------------------------------------
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_company_leads, container, false);

        // Binding must happen before any bound field below is used. The returned Unbinder is
        // kept so the bindings are cleared in onDestroyView.
        mUnbinder = ButterKnife.bind(this, root);

        // Create youtube player
        final String key = getString(R.string.youtube_api_key);
        // The player reports back to this fragment through onInitializationSuccess or
        // onInitializationFailure. It is placed with replace, so each new view creation swaps out
        // the earlier player in the container instead of adding a second one.
        YouTubePlayerSupportFragmentX playerFragment = new YouTubePlayerSupportFragmentX();
        playerFragment.initialize(key, this);
        FragmentTransaction fragmentTransaction =
                requireActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_youtube_player, playerFragment, null);
        // commit only schedules the transaction, so the player fragment is attached on a later
        // pass of the main thread, not before this method returns.
        fragmentTransaction.commit();

        // Stays false when no arguments were passed, and getBoolean also returns false when the
        // key is absent.
        boolean optedIn = false;
        if (getArguments() != null) {
            optedIn = this.getArguments().getBoolean(OPTIN_EXTRA);
        }
        final String info = "descriptionLeadsOptinScreenParagraph";
        String textString = VgTextUtil.getString(info);
        final String optIn = "headingLeadsOptinSection";
        String subTitleString = VgTextUtil.getString(optIn);
        final String label = "titleOptin";
        String optInString = VgTextUtil.getString(label);
        final String termsConditions = "descriptionLeadsOptinLegal";
        String termsString = VgTextUtil.getString(termsConditions);
        final String footer = "descriptionLeadsOptinFinalParagraph";
        String footerString = VgTextUtil.getString(footer);

        // The paragraph and the footer are stripped of HTML tags before display, while the
        // subtitle and the label are shown as returned.
        textString = ResourcesUtils.removeHtmlTags(textString);
        mTextTextView.setText(textString);
        mSubTitleTextView.setText(subTitleString);
        mOptInTextView.setText(optInString);

        Context context = getContext();
        ClickableSpan clickableSpan = new ResourcesUtils.CustomClickableSpan(context);
        // Turn the terms anchor into a clickable span and keep the surrounding text as-is
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The terms text must contain this exact opening tag with a closing tag after it; if
        // either is missing, indexOf returns -1 and substring throws. For Read [opening
        // tag]terms</a> now, before is "Read ", span is "terms" and after is " now".
        final String linkStart = "<a ng-click=\"openTermsModal()\">";
        final String linkEnd = "</a>";
        String before = termsString.substring(0, termsString.indexOf(linkStart));
        String span = termsString.substring(termsString.indexOf(linkStart) + linkStart.length(),
                termsString.indexOf(linkEnd));
        String after = termsString.substring(termsString.indexOf(linkEnd) + linkEnd.length());
        spannableStringBuilder.append(before);
        spannableStringBuilder.append(span);
        // The span covers exactly the characters just appended for the link, which is 5 to 10 in
        // the example. It is set before the tail is added, so the tail stays plain text.
        spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.length() - span.length(),
                spannableStringBuilder.length(), 0);
        spannableStringBuilder.append(after);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the link text would
        // render but not respond to taps.
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

        footerString = ResourcesUtils.removeHtmlTags(footerString);
        mFooterTextView.setText(footerString);

        // The starting state is applied before the listener is attached, so setting it here does
        // not call the presenter.
        mOptInSwitch.setChecked(optedIn);
        // From here on, every change of checked state, whether from the user or from
        // showLeadsOptedIn, calls onOptIn or onOptOut.
        mOptInSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPresenter.onOptIn();
            } else {
                mPresenter.onOptOut();
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is cleared after unbinding because the binding throws if unbind is called a
        // second time.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A player that restored its own state keeps its style and cued video; only a fresh player
        // is configured. cueVideo loads the video without starting playback.
        if (!wasRestored) {
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.setShowFullscreenButton(false);
            player.cueVideo(RemoteConfigRepository.getInstance().getString("url_leads_optin_cue_video"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors get a dialog that offers a way to fix the problem, but only while an
        // activity is attached; in every other case the generic error snackbar is shown.
        if (errorReason.isUserRecoverableError() && getActivity() != null) {
            // The builder is created and shown at once; ERROR_DIALOG_CODE becomes the request code
            // when the dialog button starts the fix activity.
            Companion.newInstance(getActivity(), Companion.ERROR_DIALOG_CODE, errorReason).show();
        } else {
            showErrorSnackBar(null);
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void toggleLoadingView(boolean shouldShowLoading) {

    }

    @Override
    public void showNoDataFound(boolean shouldShowNoDataFound) {

    }

    @Override
    public void showErrorSnackBar(String errorKey) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // method must only run while the fragment is added. A null key shows the generic service
        // failure text.
        if (errorKey != null) {
            Snackbar.make(requireActivity().findViewById(android.R.id.content),
                    VgTextUtil.getString(errorKey), Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(requireActivity().findViewById(android.R.id.content),
                    VgTextUtil.getString("description_serviceFailError"), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void handleUnauthorized() {
        if (getActivity() != null) {
            VolumesFragmentUtils.handleUnauthorized(getActivity());
        }
    }

    @Override
    public void showSaveProgressDialog() {
        // Do UI changes
        progressContainer.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);

        // Set progress values
        progressMessage.setText(VgTextUtil.getString("title_editLeaderboardSaveProgress"));
    }

    @Override
    public void dismissProgressDialog() {
        progressContainer.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateLeadsOptedIn(boolean totalOptedIn) {

        final String key = "leads.opted.in";
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right afterwards already sees the new value.
        VolumesSharedPreferences.getVolumesPreferences(requireContext())
                .edit()
                .putBoolean(key, totalOptedIn)
                .apply();

        VgMessageRepository.Companion.cleanCache();
    }

    @Override
    public void showLeadsOptedIn(boolean optedIn) {
        // This goes through setChecked while the listener is attached, so a real change of state
        // also reaches onOptIn or onOptOut.
        mOptInSwitch.setChecked(optedIn);
    }

    @Override
    public void setPresenter(CompanyLeadsContract.Presenter presenter) {
        // A null presenter is ignored, keeping whichever presenter was set before.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    /**
     * Builds the recovery dialog for a failed player start from three parts: a table of English
     * texts, an intent chosen by the error reason, and a listener that launches that intent.
     */
    private static final class Companion {

        /**
         * Request code that startActivityForResult receives when the dialog button is tapped.
         */
        public static final int ERROR_DIALOG_CODE = 1;

        /** Package of the YouTube app that the player needs. */
        private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

        private static AlertDialog.Builder newInstance(
                final FragmentActivity activity, int requestCode, final YouTubeInitializationResult errorReason) {

            final Resources resources = activity.getResources();
            final Locale locale;
            // Uses the activity's configured locale when every link in the chain is present, and
            // falls back to the JVM default otherwise.
            if (resources != null && resources.getConfiguration() != null
                    && resources.getConfiguration().locale != null) {
                locale = resources.getConfiguration().locale;
            } else {
                locale = Locale.getDefault();
            }

            Intent intent = null;
            // SERVICE_MISSING and SERVICE_VERSION_UPDATE_REQUIRED both lead to the store listing,
            // and SERVICE_DISABLED leads to the app's settings page. Any other reason leaves the
            // intent null.
            switch (errorReason) {
                case SERVICE_MISSING:
                    intent = buildNotFoundDialogIntent(activity);
                    break;
                case SERVICE_DISABLED:
                    intent = buildDisabledDialogIntent(activity);
                    break;
                case SERVICE_VERSION_UPDATE_REQUIRED:
                    intent = buildUpdateDialogIntent(activity);
                    break;
            }

            // Starts the intent for a result and closes the dialog.
            final Intent dialogIntent = intent;
            // The dialog closes only after the activity has started; if no activity can handle the
            // intent, the error is logged and the dialog stays open.
            final DialogInterface.OnClickListener listener = (dialog, which) -> {
                try {
                    activity.startActivityForResult(dialogIntent, requestCode);
                    dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    android.util.Log.e("CompanyLeadsFragment", "Cannot resolve the YouTube app intent", e);
                }
            };

            final String errorInitializingPlayer = "error_initializing_player";
            final String enableYouTubeAppTitle = "enable_youtube_app_title";
            final String enableYouTubeAppMessage = "enable_youtube_app_text";
            final String enableYouTubeAppAction = "enable_youtube_app_action";
            final String getYouTubeAppTitle = "get_youtube_app_title";
            final String getYouTubeAppMessage = "get_youtube_app_text";
            final String getYouTubeAppAction = "get_youtube_app_action";
            final String updateYouTubeAppTitle = "update_youtube_app_title";
            final String updateYouTubeAppMessage = "update_youtube_app_text";
            final String updateYouTubeAppAction = "update_youtube_app_action";
            // Keys are the English defaults from buildErrorDialogTexts, and each value below is
            // read back by the same key.
            Map<String, String> messages = buildErrorDialogTexts();
            // Overlay the texts for the language, then for the language and country
            final String language = locale.getLanguage();
            final String country = locale.getCountry();
            SafeParcelWriter.a(messages, language);
            SafeParcelWriter.a(messages, language + "_" + country);
            final String errorMessage = messages.get(errorInitializingPlayer);
            final String getTitle = messages.get(getYouTubeAppTitle);
            final String getMessage = messages.get(getYouTubeAppMessage);
            final String getAction = messages.get(getYouTubeAppAction);
            final String enableTitle = messages.get(enableYouTubeAppTitle);
            final String enableMessage = messages.get(enableYouTubeAppMessage);
            final String enableAction = messages.get(enableYouTubeAppAction);
            final String updateTitle = messages.get(updateYouTubeAppTitle);
            final String updateMessage = messages.get(updateYouTubeAppMessage);
            final String updateAction = messages.get(updateYouTubeAppAction);
            AlertDialog.Builder dialogBuilder = null;
            // Each handled reason pairs its own title, message and button text with the shared
            // listener.
            switch (errorReason) {
                case SERVICE_MISSING:
                    dialogBuilder = new AlertDialog.Builder(activity)
                            .setTitle(getTitle)
                            .setMessage(getMessage)
                            .setPositiveButton(getAction, listener);
                    break;
                case SERVICE_DISABLED:
                    dialogBuilder = new AlertDialog.Builder(activity)
                            .setTitle(enableTitle)
                            .setMessage(enableMessage)
                            .setPositiveButton(enableAction, listener);
                    break;
                case SERVICE_VERSION_UPDATE_REQUIRED:
                    dialogBuilder = new AlertDialog.Builder(activity)
                            .setTitle(updateTitle)
                            .setMessage(updateMessage)
                            .setPositiveButton(updateAction, listener);
                    break;
                default:
                    // Any reason other than the three above ends here with
                    // IllegalArgumentException, so callers must pass only those three.
                    throw new IllegalArgumentException("Unexpected errorReason: " + errorReason.name());
            }
            return dialogBuilder;
        }

        private static Intent buildNotFoundDialogIntent(Activity contextActivity) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the store details page with the YouTube package as the id query parameter;
            // setPackage limits the intent to the store app, so starting it throws
            // ActivityNotFoundException when that app is not installed.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details").buildUpon().appendQueryParameter("id", YOUTUBE_PACKAGE).build());
            intent.setPackage("com.android.vending");
            // Opens the store page as a separate document task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            return intent;
        }

        private static Intent buildDisabledDialogIntent(Activity contextActivity) {
            // A package URI carrying this package name makes the settings intent open that app's
            // details screen, where the app can be enabled.
            Uri uri = Uri.fromParts("package", YOUTUBE_PACKAGE, null);
            return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri);
        }

        private static Intent buildUpdateDialogIntent(Activity contextActivity) {
            // Updating uses the same store page as installing.
            return buildNotFoundDialogIntent(contextActivity);
        }

        private static Map<String, String> buildErrorDialogTexts() {
            // English defaults, keyed by the names that newInstance reads back.
            Map<String, String> messages = new HashMap<>();

            messages.put("error_initializing_player",
                    "An error occurred while initializing the YouTube player.");
            messages.put("get_youtube_app_title", "Get YouTube App");
            messages.put("get_youtube_app_text",
                    "This app won't run without the YouTube App," +
                            " which is missing from your device");
            messages.put("get_youtube_app_action", "Get YouTube App");
            messages.put("enable_youtube_app_title", "Enable YouTube App");
            messages.put("enable_youtube_app_text", "This app won't work unless you enable the YouTube App.");
            messages.put("enable_youtube_app_action", "Enable YouTube App");
            messages.put("update_youtube_app_title", "Update YouTube App");
            messages.put("update_youtube_app_text", "This app won't work unless you update the YouTube App.");
            messages.put("update_youtube_app_action", "Update YouTube App");

            return messages;
        }
    }
}
