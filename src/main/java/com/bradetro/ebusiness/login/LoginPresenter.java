/*
 * Runs the login screen's startup chain against its repositories and reports the outcome through
 * the view. fetchConfigValues loads remote config. A completed fetch asks the view to check for a
 * forced update, while a failed fetch goes on to the activity-stream badge sync. That sync then
 * requests the ticket whether it succeeded or not. A loaded ticket starts the root-info request,
 * whose success tags Datadog with the user and initializes feature toggles for the selected
 * account before the view shows the legal-hold screen or the next screen. Ticket, root-info and
 * feature-toggle failures all send the view the same error key.
 */
package com.bradetro.ebusiness.login;

import android.content.Context;

import com.datadog.android.Datadog;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.featuretoggle.data.FeatureToggleCallback;
import com.bradetro.android.module.volumesgroup.data.RootInfoDetail;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.ResponseCallback;
import com.bradetro.android.module.volumesgroup.data.source.RootInfoDataSource;
import com.bradetro.ebusiness.data.Ticket;
import com.bradetro.ebusiness.data.source.ActivityStreamDataSource;
import com.bradetro.ebusiness.data.source.RemoteConfigDataSource;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.data.source.TicketDataSource;
import com.bradetro.ebusiness.util.ServiceUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter implements LoginContract.Presenter, TicketDataSource.TicketCallback {

    public final TicketDataSource mTicketRepository;
    public final RootInfoDataSource rootInfoRepository;
    public final ActivityStreamDataSource asRepository;
    public final LoginContract.View mLoginView;
    /**
     * Holds only the latest badge sync; a second fetchActivityStreamBadge call overwrites it
     * without cancelling the first, and unSubscribe cancels only what is held here.
     */
    public Subscription subscription;

    /**
     * Used only to resolve the root-info URL in onTicketLoaded; unlike the other dependencies it
     * is not null-checked.
     */
    public Context context;


    /**
     * Each repository and the view are required: a null one throws NullPointerException at
     * construction rather than later inside a callback.
     */
    public LoginPresenter(TicketDataSource ticketRepository,
                          ActivityStreamDataSource activityStreamRepository,
                          RootInfoDataSource rootInfoRepository,
                          LoginContract.View loginView,
                          Context context) {
        if (ticketRepository == null) {
            throw new NullPointerException();
        }

        mTicketRepository = ticketRepository;

        if (activityStreamRepository == null) {
            throw new NullPointerException();
        }
        asRepository = activityStreamRepository;

        if (rootInfoRepository == null) {
            throw new NullPointerException();
        }

        this.rootInfoRepository = rootInfoRepository;
        this.context = context;

        mLoginView = loginView;

        if (mLoginView == null) {
            throw new NullPointerException();
        }

    }

    public void fetchActivityStreamBadge() {

        // The result is observed on the main thread because the ticket request and the view calls
        // that follow start from these lambdas; a failed sync is logged and still proceeds to
        // getTicket, so the badge never stops the login chain.
        subscription = asRepository.syncActivityStreamBadge()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    getTicket();
                }, e -> {
                    FileManager.logFailure(e);
                    getTicket();
                });
    }

    public void fetchConfigValues() {
        // A completed fetch only asks the view to check for a forced update and does not start the
        // badge sync here; a failed fetch skips that check and goes straight to the badge sync.
        RemoteConfigRepository.getInstance().fetch(new RemoteConfigDataSource.FetchCallback() {
            @Override
            public void onComplete() {
                mLoginView.checkForceUpdate();
            }

            @Override
            public void onFailure(Exception e) {
                fetchActivityStreamBadge();
            }
        });
    }

    public void getTicket() {
        // Passes this presenter as the callback, so the repository answers through onTicketLoaded
        // or onTicketError.
        mTicketRepository.getTicket(this);
    }

    @Override
    public void onTicketError(ErrorType error) {
        // The view receives the string key itself, not a message, and the ErrorType is not passed
        // on.
        mLoginView.onError("description_serviceFailError");
    }

    @Override
    public void onTicketLoaded(Ticket ticket) {

        // The URL is resolved and set on the repository before updateUserDetails is called, so the
        // repository holds it when that request starts; the loaded ticket itself is not read.
        String rootInfoUrl = ServiceUtils.resolveBaseParams(context, "url_root_info");
        rootInfoRepository.setVgRootInfoUrl(rootInfoUrl);
        rootInfoRepository.updateUserDetails(new ResponseCallback<RootInfoDetail>() {
            @Override
            public void onError(ErrorType response) {
                mLoginView.onError("description_serviceFailError");
            }

            @Override
            public void onSuccess(RootInfoDetail rootInfoDetail) {
                // Tags Datadog with the selected account id and name, passing null for the email
                // argument.
                Datadog.setUserInfo(rootInfoDetail.selectedAccountId, rootInfoDetail.name, null);

                // Feature toggles are scoped to the selected account id, and navigation waits
                // until they report success or error.
                mLoginView.initFeatureToggleWithUserId(rootInfoDetail.selectedAccountId, new FeatureToggleCallback() {
                    @Override
                    public void onSuccess() {
                        // legalHold true routes to showLegalHold; false routes to showNextScreen.
                        if (rootInfoDetail.legalHold) {
                            mLoginView.showLegalHold();
                        } else {
                            mLoginView.showNextScreen();
                        }
                    }

                    @Override
                    public void onError() {
                        mLoginView.onError("description_serviceFailError");
                    }
                });

            }
        });

    }

    /**
     * Does nothing when no badge sync has started; otherwise cancels the latest one, which keeps
     * the chain from reaching getTicket if the sync has not answered yet.
     */
    public void unSubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
