/*
 * Stores the root-screen details (earnings amounts and labels, feature flags, leaderboard and
 * avatar settings, a birthday alert, leads and disclaimers) in the private "volumes_preferences"
 * file and builds a RootInfoDetail back from it. saveRootInfoDetails writes each field under a
 * dotted key, and getRootInfoDetails reads the same keys back, using a default for any key never
 * written. Some fields are read through VolumesSharedPreferences helpers rather than directly.
 * Setting a URL and updating user details throw UnsupportedOperationException, and reads finish
 * synchronously by calling the callback on the caller's thread.
 */
package com.bradetro.android.module.volumesgroup.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.RootInfoDataSource;

import java.util.List;

/**
 * Implementation of data source for getting root info details that can be persisted locally.
 */
public class RootInfoLocalDataSource implements RootInfoDataSource {

    /**
     * Kept so getRootInfoDetails can open the default shared preferences, where the user name is
     * stored outside volumes_preferences.
     */
    public Context mContext;
    public SharedPreferences volumesPreferences;
    public static RootInfoLocalDataSource INSTANCE;

    public RootInfoLocalDataSource(Context context) {
        // Fails at once on a null context, before any preferences lookup, so no instance is built
        // without a preferences file.
        if (context == null) throw new NullPointerException();
        // Every read and write in this class goes through this one file, except the user name.
        volumesPreferences = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
        mContext = context;
    }

    @Override
    public void setVgRootInfoUrl(String vgRootInfoUrl) {
        // This local source has no URL to set.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void getRootInfoDetails(ResponseCallback<RootInfoDetail> callback) {

        // A new object is built on every call, so callers never share one instance. Missing keys
        // fall back to defaults: "" for labels, 0 for amounts and false for most flags.
        RootInfoDetail rootInfoDetail = new RootInfoDetail();

        //earnings
        rootInfoDetail.availableBalanceLabel = volumesPreferences.getString("earnings.available.balance.label", "");
        rootInfoDetail.velocityEnabled = VolumesSharedPreferences.isVelocityEnabled(volumesPreferences);
        rootInfoDetail.earningsRecentLabel = volumesPreferences.getString("earnings.recent.label", "");
        rootInfoDetail.earningsTotalLabel = volumesPreferences.getString("earnings.total.label", "");
        rootInfoDetail.currency = VolumesSharedPreferences.getEarningsCurrency(volumesPreferences);
        // Amounts are saved as float, so widening back to double cannot recover the precision lost
        // on save. For example, 1234.56 saved as a float reads back as 1234.56005859375.
        rootInfoDetail.earningsTotal = (double)volumesPreferences.getFloat("earnings.total", 0);
        rootInfoDetail.earningsRecent = (double)volumesPreferences.getFloat("earnings.recent", 0);
        rootInfoDetail.availableBalance = (double)volumesPreferences.getFloat("earnings.available.balance", 0);
        // Stored as the raw long bits of a double, so no precision is lost, unlike the float
        // amounts. A missing key gives bits 0, which decode to 0.0. saveRootInfoDetails does not
        // write this key.
        rootInfoDetail.earningsTotalLastAmount = Double.longBitsToDouble(volumesPreferences.getLong("earnings.total.last.amount", 0));
        rootInfoDetail.velocityOptin = VolumesSharedPreferences.isVelocityOptin(volumesPreferences);

        //chat bot
        rootInfoDetail.chatBotEnabled = VolumesSharedPreferences.isChatBotEnable(volumesPreferences);

        //payMeNow
        rootInfoDetail.payMeNowEnabled = VolumesSharedPreferences.isPayMeNowEnable(volumesPreferences);

        //displayLeaderboard
        rootInfoDetail.displayLeaderboard = VolumesSharedPreferences.isLeaderboardDisplayed(volumesPreferences);
        // When no block type has been saved, the default is "S".
        rootInfoDetail.blockType = volumesPreferences.getString("block.type", "S");
        // Read from the app's default preferences rather than volumes_preferences, which is why
        // the context is kept.
        rootInfoDetail.name = PreferenceManager.getDefaultSharedPreferences(mContext).getString("name", "");
        // saveRootInfoDetails fills this key from selectedAccountId, so what was saved as
        // selectedAccountId comes back here as user.
        rootInfoDetail.user = volumesPreferences.getString("selected.account.id", "");
        rootInfoDetail.ibaDownline = VolumesSharedPreferences.isIbaDownline(volumesPreferences);
        rootInfoDetail.leaderboardOptedIn = volumesPreferences.getBoolean("leaderboard.opted.in", false);
        rootInfoDetail.leaderboardOptedOut = volumesPreferences.getBoolean("leaderboard.opted.out", false);

        SharedPreferences preferences = volumesPreferences;
        // With nothing saved, the avatar comes back with id 0, a null display name and both flags
        // false. recognizedTitle is read here because it is saved in the same batch as the avatar.
        RootInfoDetail.Avatar avatar = new RootInfoDetail.Avatar();
        avatar.id = preferences.getInt("avatar.id", 0);
        avatar.displayName = preferences.getString("avatar.display.name", null);
        rootInfoDetail.recognizedTitle = preferences.getString("recognized.title", null);
        avatar.anonymous = preferences.getBoolean("avatar.anonymous", false);
        avatar.hideMarket = preferences.getBoolean("avatar.hide.market", false);
        rootInfoDetail.avatar = avatar;

        //birthday alert
        String json = volumesPreferences.getString("birthday.alert", null);
        // Present only if an alert with a non-zero messageId was saved and has not been removed by
        // markAlertsAsViewed; otherwise null.
        rootInfoDetail.birthdayAlert = json != null ? RootInfoDetail.Notification.fromJson(json) : null;

        //leads
        rootInfoDetail.showLeadsOptIn = volumesPreferences.getBoolean("leads.show.opt.in", false);
        rootInfoDetail.leadsOptedIn = VolumesSharedPreferences.getLeadsOptedIn(volumesPreferences);

        rootInfoDetail.legalHold = volumesPreferences.getBoolean("legal.hold", false);
        rootInfoDetail.countryCode = VolumesSharedPreferences.getAccountCountryCode(volumesPreferences);
        rootInfoDetail.disclaimer = VolumesSharedPreferences.getDisclaimers(volumesPreferences);

        rootInfoDetail.showDPA = volumesPreferences.getBoolean("dpa.agree", false);

        // Reported synchronously through onSuccess. This method has no empty or error path.
        callback.onSuccess(rootInfoDetail);
    }

    @Override
    public void resetAvailableBalance() {
        //reset the available balance
        String currency = volumesPreferences.getString("earnings.currency", "");
        // Removing the numeric balance makes later reads fall back to 0. The label is rewritten as
        // "0.00 " plus the stored currency, e.g. "0.00 USD" when the currency is "USD".
        SharedPreferences.Editor editor = volumesPreferences.edit();
        editor.putString("earnings.available.balance.label", "0.00 " + currency);
        editor.remove("earnings.available.balance");
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getRootInfoDetails already sees the reset.
        editor.apply();
    }

    @Override
    public void markAlertsAsViewed(String[] alertIds, ResponseCallback<Void> callback) {

        //clears the birthday alert
        SharedPreferences.Editor alertEditor = volumesPreferences.edit();
        // alertIds are not consulted; the single stored birthday alert is dropped whatever ids are
        // passed.
        alertEditor.remove("birthday.alert");
        alertEditor.apply();
    }

    @Override
    public void saveRootInfoDetails(RootInfoDetail rootInfoDetail) {

        //earnings
        SharedPreferences.Editor editor = volumesPreferences.edit();
        // The earnings values are batched in one editor and committed together by the apply below.
        editor.putString("earnings.available.balance.label", rootInfoDetail.availableBalanceLabel);
        // A null Boolean is saved as false, and a null amount below is saved as 0.
        editor.putBoolean("earnings.velocity.enabled", rootInfoDetail.velocityEnabled != null ? rootInfoDetail.velocityEnabled : false);
        editor.putString("earnings.recent.label", rootInfoDetail.earningsRecentLabel);
        editor.putString("earnings.total.label", rootInfoDetail.earningsTotalLabel);
        editor.putString("earnings.currency", rootInfoDetail.currency);
        // Narrowed to float for storage, which is where precision is lost before the read side
        // widens it back.
        editor.putFloat("earnings.total", (float) (rootInfoDetail.earningsTotal != null ? rootInfoDetail.earningsTotal : 0));
        editor.putFloat("earnings.recent", (float) (rootInfoDetail.earningsRecent != null ? rootInfoDetail.earningsRecent : 0));
        editor.putFloat("earnings.available.balance", (float) (rootInfoDetail.availableBalance != null ? rootInfoDetail.availableBalance : 0));
        editor.apply();
        // Each remaining flag is written through its own editor and apply. They use distinct keys,
        // so their order does not matter.
        volumesPreferences.edit().putBoolean("earnings.velocity.optin", rootInfoDetail.velocityOptin).apply();

        //chat bot
        volumesPreferences.edit().putBoolean("chat.bot.enabled", rootInfoDetail.chatBotEnabled).apply();

        //payMeNow
        volumesPreferences.edit().putBoolean("pay.me.now.enabled", rootInfoDetail.payMeNowEnabled).apply();

        //displayLeaderboard
        volumesPreferences.edit().putBoolean("display.leaderboard", rootInfoDetail.displayLeaderboard).apply();
        volumesPreferences.edit().putString("block.type", rootInfoDetail.blockType).apply();

        volumesPreferences.edit().putBoolean("iba.downline", rootInfoDetail.ibaDownline).apply();
        volumesPreferences.edit().putBoolean("leaderboard.opted.in", rootInfoDetail.leaderboardOptedIn).apply();
        volumesPreferences.edit().putBoolean("leaderboard.opted.out", rootInfoDetail.leaderboardOptedOut).apply();

        // avatar must not be null, because its fields are read without a check.
        RootInfoDetail.Avatar avatar = rootInfoDetail.avatar;
        SharedPreferences.Editor avatarEditor = volumesPreferences.edit();
        avatarEditor.putInt("avatar.id", avatar.id);
        avatarEditor.putString("avatar.display.name", avatar.displayName);
        // Saved with the avatar batch so that it matches where getRootInfoDetails reads it.
        avatarEditor.putString("recognized.title", rootInfoDetail.recognizedTitle);
        avatarEditor.putBoolean("avatar.anonymous", avatar.anonymous);
        avatarEditor.putBoolean("avatar.hide.market", avatar.hideMarket);
        avatarEditor.apply();

        //birthday alert
        if (rootInfoDetail.birthdayAlert != null && rootInfoDetail.birthdayAlert.messageId != 0) {
            // Only an alert with a non-zero messageId is stored. The flag is set on the caller's
            // object before serializing, so it is part of the saved JSON. A null or zero-id alert
            // leaves any previously saved alert in place.
            rootInfoDetail.birthdayAlert.isBirthdayAlert = true;
            volumesPreferences.edit().putString("birthday.alert", rootInfoDetail.birthdayAlert.toJson()).apply();
        }

        //leads
        volumesPreferences.edit().putBoolean("leads.show.opt.in", rootInfoDetail.showLeadsOptIn).apply();
        volumesPreferences.edit().putBoolean("leads.opted.in", rootInfoDetail.leadsOptedIn).apply();

        volumesPreferences.edit().putBoolean("legal.hold", rootInfoDetail.legalHold).apply();
        // This key is read back as user, not under a selected-account field.
        volumesPreferences.edit().putString("selected.account.id", rootInfoDetail.selectedAccountId).apply();
        volumesPreferences.edit().putString("account.country.code", rootInfoDetail.countryCode).apply();
        volumesPreferences.edit().putBoolean("dpa.agree", rootInfoDetail.showDPA).apply();

        //disclaimers are only stored when all four are present
        RootInfoDetail.Disclaimer disclaimer = rootInfoDetail.disclaimer;
        // disclaimer must not be null, because main is read from it without a check.
        List<String> main = disclaimer.main;
        // A list of 3 writes nothing and keeps the previously stored disclaimers. A list of 5
        // stores only the first four.
        if (main != null && main.size() >= 4) {
            SharedPreferences.Editor disclaimerEditor = volumesPreferences.edit();
            disclaimerEditor.putString("terms.disclaimer.one", main.get(0));
            disclaimerEditor.putString("terms.disclaimer.two", main.get(1));
            disclaimerEditor.putString("terms.disclaimer.three", main.get(2));
            disclaimerEditor.putString("terms.disclaimer.four", main.get(3));
            disclaimerEditor.apply();
        }

    }

    @Override
    public void updateUserDetails(ResponseCallback<RootInfoDetail> callback) {
        // Not supported
        throw new UnsupportedOperationException("Not supported");
    }
}
