/*
 * Opens a new contact page for a tapped proxy. It builds an intent for the proxy's eid with origin
 * "proxy" plus the extras map fixed at construction, and starts it from the held activity.
 */
package com.bradetro.ebusiness.ui.contact_page;

import com.bradetro.android.module.volumesgroup.model.Proxy;
import com.bradetro.android.module.volumesgroup.proxy.ProxyContract;

import java.util.HashMap;

public final class ProxyContactClickListener implements ProxyContract.ProxyItemListener {

    private final ContactPageActivity activity;
    private final HashMap intentExtras;

    public ProxyContactClickListener(ContactPageActivity activity, HashMap intentExtras) {
        this.activity = activity;
        this.intentExtras = intentExtras;
    }

    @Override
    public final void onProxyContactClick(Proxy.ProxyUser contactData) {
        activity.startActivity(ContactPageActivity.makeIntent(activity, contactData.eid, "proxy", intentExtras));
    }
}
