/*
 * Groups static helpers that screens call directly. They create a temporary photo file, style an
 * edit field's hint, end a session, and launch other apps, a PDF viewer or a phone call. They also
 * load configuration with built-in defaults and show a snackbar and several alert dialogs. The
 * methods share no state: each works only from the Context or Activity passed in, and several look
 * up their wording through VgTextUtil keys. Most launch failures are caught, then logged through
 * FileManager or reported in a dialog, while createImageFile and setupBradetroProperties let their
 * IOException reach the caller.
 */
package com.bradetro.ebusiness.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.material.snackbar.Snackbar;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.earnings.leaderboard.ResourcesUtils;
import com.bradetro.ebusiness.ui.ActionEditText;
import com.bradetro.ebusiness.ui.LoginActivity;
import com.bradetro.ebusiness.ui.Permissions;
import com.urbanairship.UAirship;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * ActivityUtils.java
 * This class is used for android related features
 */

public final class ActivityUtils {

    /**
     * The name is JPEG_ plus a local timestamp to the second and an underscore, in the form
     * JPEG_yyyyMMdd_HHmmss_. createTempFile then appends its own unique part and .jpg, so two
     * calls within the same second still get distinct files in the app's external Pictures folder.
     */
    public static File createImageFile(Context mContext) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null when external storage is unavailable, and
        // createTempFile then falls back to the system temporary directory.
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * The text argument becomes the field's value, and hintAlternative becomes the hint, drawn at
     * 80 percent of the normal text size; the hint shows only while the field is empty.
     */
    public static void editProfileInputText(ActionEditText editText, String text, String hintAlternative) {
        SpannableString spanString = new SpannableString(hintAlternative);
        int index = hintAlternative.length();
        // The span runs from 0 to the hint's length, so it covers every character;
        // SPAN_EXCLUSIVE_INCLUSIVE also extends it to characters inserted at its end.
        spanString.setSpan(new RelativeSizeSpan(.8f), 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        editText.setText(text);
        editText.setHint(spanString);
    }

    /**
     * Ends the session: clears the push named user, stops the session renewal alarm, resets the
     * drawer data of the user, opens login as a new task, records "logout" and finishes the
     * activity. The stored credentials stay for the passcode login.
     */
    public static void logout(Activity activity) {
        // Setting the named user id to null removes the account association from push registration
        // before the login screen appears.
        UAirship.shared().getNamedUser().setId(null);
        com.bradetro.ebusiness.login.authentication.AuthenticationAlarmReceiver.cancelAlarm(activity.getApplicationContext());
        new com.bradetro.ebusiness.persistance.EbizPreferences(activity).resetSlideMenuData();
        activity.startActivity(LoginActivity.getLaunchIntent(activity));
        AnalyticsUtils.trackEvent("logout", activity, null);
        // Finishing comes last so the activity is still usable as the Context for the launch and
        // the analytics call above.
        activity.finish();
    }

    /**
     * If packageId has a launch intent, the app starts with params attached as extras; otherwise
     * the user is sent to the app's store listing. An ActivityNotFoundException from either
     * startActivity leads to the web listing instead. Any other exception is logged and not
     * rethrown.
     */
    public static void openApplication(Activity context, String packageId, Bundle params) {
        PackageManager pakageManager = context.getPackageManager();
        try {
            Intent intent = pakageManager.getLaunchIntentForPackage(packageId);
            if (intent == null) {
                final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));
                // The store listing is opened in its own task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                if (params != null) {
                    intent.putExtras(params);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // This call sits outside the try, so a failure here propagates to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)));
        } catch (Exception e) {
            FileManager.logError(e);
        }
    }//end openApplication()

    /**
     * Starts the given PDF-viewing intent; if no activity can handle it, shows an information
     * dialog whose OK button only closes it.
     */
    public static void openPdfIntent(Context ctx, Intent intent) {
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) { // PDF reader is not available
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(R.string.no_pdf_reader_dialog_title);
            builder.setMessage(R.string.no_pdf_reader_dialog_message);
            //do nothing on button click
            builder.setPositiveButton(R.string.action_okay, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }//end openPdfIntent()

    public static void phoneCall(Activity context, String phoneNumber) {
        // An empty number returns without doing anything, and phoneNumber must not be null because
        // isEmpty is called on it.
        if (phoneNumber.isEmpty()) {
            return;
        }
        // The call is placed only when checkSinglePermission returns true; it receives the
        // rationale text, the OK label, CALL_PHONE and request code 1.
        if (Permissions.checkSinglePermission(context, VgTextUtil.getString("description_permissionPhoneCall"),
                context.getString(R.string.button_ok), Manifest.permission.CALL_PHONE, 1)) {
            try {
                // ACTION_CALL dials immediately rather than opening the dialer, which is why the
                // CALL_PHONE permission is checked first.
                final Intent i = new Intent(Intent.ACTION_CALL);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse("tel:" + phoneNumber));
                context.startActivity(i);
            } catch (Exception e) {
                FileManager.logError(e);
            }
        }
    }//end phoneCall()

    /**
     * Reads the selected period from the volumes_preferences file and parses it as yyyy/MM. It
     * formats the result with eligibilityDateFormat and stores it under selectedPeriodText in the
     * same file. If the period is missing or unparsable, the exception happens before the write,
     * so the stored text stays unchanged and the error is only logged.
     */
    public static void setUpPeriodText(Context context, String eligibilityDateFormat) {
        try {
            SharedPreferences vgPrefs = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
            String dateSelected = VolumesSharedPreferences.getSelectedPeriod(vgPrefs);
            Calendar cal = Calendar.getInstance();
            cal.setTime(SafeParcelWriter.getDateFormat("yyyy/MM").parse(dateSelected));
            String selectedPeriodText = SafeParcelWriter.getMonthYearString(eligibilityDateFormat, cal);
            // apply() writes in the background, so a read made right after this call in the same
            // process already sees the new value.
            vgPrefs.edit().putString("selectedPeriodText", selectedPeriodText).apply();
        } catch (Exception e) {
            FileManager.logError(e);
        }
    }//end setUpPeriodText()

    /**
     * The two URLs are defaults only. Keys in the bradetro.properties asset override them.
     * Properties consults defaults only through getProperty(), not get(). An IOException from
     * opening or reading the asset propagates to the caller.
     */
    public static Properties setupBradetroProperties(Context mContext) throws IOException {
        Properties defaultConfig = new Properties();

        defaultConfig.put("markets.file.url", "http://mobile-config.example/languages-ebusinessdev.json");
        defaultConfig.put("market.bundle.url.template", "http://mobile-config.example/{0}.bundle");

        // Passing defaultConfig to the constructor makes it a fallback table rather than copying
        // its entries, so keys loaded below shadow the defaults.
        Properties bradeTroConfig = new Properties(defaultConfig);
        // try-with-resources closes the asset stream even when load throws.
        try (InputStream in = mContext.getResources().getAssets().open("bradetro.properties")) {
            bradeTroConfig.load(in);
        }

        return bradeTroConfig;
    }//end setupBradetroProperties()

    /**
     * A null activity is ignored; otherwise the snackbar attaches to the window's content view and
     * stays for LENGTH_LONG.
     */
    public static void showDefaultSnackBar(String message, Activity activity) {
        if (activity != null) {
            Snackbar defaultSnackBar = Snackbar.make(
                    activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            defaultSnackBar.show();
        }
    }

    public static void showExitAlertDialog(final Activity activity, String title, String message, String cancelButtonLabel, String exitButtonLabel,
                                           DialogInterface.OnClickListener positiveOnclickListener) {
        // Wrapping the activity in a ContextThemeWrapper applies the simple dialog style without
        // changing the activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.EbizTheme_Dialog_Simple));
        //set message and title
        builder.setTitle(title)
                .setMessage(message)
                // Buttons
                .setPositiveButton(exitButtonLabel, positiveOnclickListener)
                //set is cancelable
                .setCancelable(true)
                .setNegativeButton(cancelButtonLabel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }//end showExitAlertDialog()

    /**
     * Shows a non-cancelable custom dialog and fills in its title, HTML-rendered text and both
     * button labels after show(). Each button first dismisses the dialog and then runs its action,
     * if one was given, so these two buttons are the only way out.
     */
    public static void showLeadsOptDialog(Context ctx, String title, String text, String moreText, View.OnClickListener moreAction,
                                          String laterText, View.OnClickListener laterAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.AppTheme_Light_Dialog);
        View view = LayoutInflater.from(ctx).inflate(R.layout.scrollable_leads_opt_dialog, null);
        builder.setView(view);
        builder.setCancelable(false);
        // The dialog is shown before its views are looked up, because findViewById on the dialog
        // only finds them once its content has been installed.
        AlertDialog dialog = builder.show();
        ((AppCompatTextView) dialog.findViewById(R.id.title)).setText(title);
        ((AppCompatTextView) dialog.findViewById(R.id.text)).setText(Html.fromHtml(text));

        ((AppCompatButton) dialog.findViewById(R.id.more)).setText(moreText);
        dialog.findViewById(R.id.more).setOnClickListener(v -> {
            dialog.dismiss();
            if (moreAction != null) {
                moreAction.onClick(v);
            }
        });

        ((AppCompatButton) dialog.findViewById(R.id.later)).setText(laterText);
        dialog.findViewById(R.id.later).setOnClickListener(v -> {
            dialog.dismiss();
            if (laterAction != null) {
                laterAction.onClick(v);
            }
        });
    }

    /**
     * Uses the edit-profile message when isEditProfile is true, and the general network message
     * otherwise; cancelable controls whether the back key can dismiss the dialog.
     */
    public static void showNoNetworkDialog(final Context context, DialogInterface.OnClickListener onClickListener,
                                           boolean cancelable, boolean isEditProfile) {
        String title = VgTextUtil.getString("title_networkError", "No Network Detected");
        String message;
        if (isEditProfile) {
            message = VgTextUtil.getString("description_editProfileNetworkError");
        } else {
            message = VgTextUtil.getString("description_networkError", "No internet connection available.");
        }
        // A dialog needs a live activity window, so for any other kind of Context, or for a
        // finishing activity, the method silently shows nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(cancelable);
            builder.setPositiveButton(VgTextUtil.getString("action_ok", "OK"), onClickListener);
            builder.show();
        }
    }//end showNoNetworkDialog()

    /**
     * Shows the title and text in a scrollable layout with a single OK button; the text has its
     * HTML tags removed and is set after show(), once the dialog's views exist.
     */
    public static void showScrollableDialog(Context ctx, String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.EbizTheme_Dialog_Simple);
        builder.setTitle(title);
        View view = LayoutInflater.from(ctx).inflate(R.layout.scrollable_dialog, null);
        builder.setView(view);
        builder.setPositiveButton(VgTextUtil.getString("action_ok"), (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.show();
        ((TextView) dialog.findViewById(R.id.text)).setText(ResourcesUtils.removeHtmlTags(text));
    }//end showScrollableDialog()

    /**
     * Shows the spannable terms with clickable links, a Back button that only dismisses, and a
     * Continue button. Continue stays disabled until the accept_terms checkbox is ticked; when
     * positiveButtonAction is null, Continue is hidden.
     */
    public static void showScrollableTermsConditionsDialog(Context ctx, String title, SpannableStringBuilder text,
                                                           String acceptTandCText, DialogInterface.OnClickListener positiveButtonAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.EbizTheme_Dialog_Simple);
        builder.setTitle(title);
        View view = LayoutInflater.from(ctx).inflate(R.layout.scrollable_terms_conditions_dialog, null);
        builder.setView(view);
        builder.setNegativeButton(VgTextUtil.getString("action_back"), null);
        builder.setPositiveButton(VgTextUtil.getString("action_editLeaderboardContinue"), positiveButtonAction);
        AlertDialog dialog = builder.show();
        // getButton returns the button only after show(), which is why the dialog is shown before
        // being configured.
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButtonAction != null) {
            dialog.findViewById(R.id.accept_terms).setVisibility(View.VISIBLE);
            ((AppCompatCheckBox) dialog.findViewById(R.id.accept_terms)).setText(acceptTandCText);
        } else {
            okButton.setVisibility(View.GONE);
        }
        // The button starts disabled in both branches, and only the checkbox listener below
        // enables it.
        okButton.setEnabled(false);
        AppCompatCheckBox leadsOptIn = dialog.findViewById(R.id.accept_terms);
        leadsOptIn.setText(acceptTandCText);
        // Unticking the box disables the button again, so the button always matches the checkbox
        // state.
        leadsOptIn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            okButton.setEnabled(isChecked);
        });
        TextView textViewObj = dialog.findViewById(R.id.text);
        // LinkMovementMethod makes ClickableSpans in the text respond to taps, and
        // BufferType.SPANNABLE keeps those spans on the text.
        textViewObj.setMovementMethod(LinkMovementMethod.getInstance());
        textViewObj.setText(text, TextView.BufferType.SPANNABLE);
    }//end showScrollableTermsConditionsDialog()
}
