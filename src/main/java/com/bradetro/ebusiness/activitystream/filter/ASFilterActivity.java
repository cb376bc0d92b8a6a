/*
 * Hosts the activity stream filter screen. getFragment lazily builds an ASFilterFragment and wires
 * an ASFilterPresenter to it, using a repository built from the activity stream menu's urls.
 * saveFilters turns the fragment's filtered event types into a string array returned under
 * "event_types" with RESULT_OK, then closes the screen. onCreate injects menuJson and restService
 * before super.onCreate, so both are set before anything that runs inside the base onCreate.
 */
package com.bradetro.ebusiness.activitystream.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.library.utilities.util.MenuJson;
import com.bradetro.ebusiness.EBusinessApplication;
import com.bradetro.ebusiness.Injection;
import com.bradetro.ebusiness.activities.BaseFilterActivity;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.menu.ActivityStreamMenu;
import com.bradetro.ebusiness.service.RestService;
import com.bradetro.ebusiness.util.AnalyticsUtils;
import com.bradetro.ebusiness.util.MenuProvider;

import java.util.ArrayList;

import javax.inject.Inject;

public class ASFilterActivity extends BaseFilterActivity {

  @Inject
  public MenuJson menuJson;

  @Inject
  public RestService restService;

  public ASFilterFragment fragment;

  @Override
  public Fragment getFragment() {

    // Once built, the fragment is cached and the menu is not read again.
    if (fragment != null) return fragment;
    try {
      ActivityStreamMenu asMenu = MenuProvider.provideASMenu(menuJson);
      // Without a menu or its urls no fragment is built, and null is returned; an exception while
      // building is logged and also leaves the fragment null.
      if (asMenu != null && asMenu.urls != null) {
        fragment = new ASFilterFragment();

        // The presenter is not stored here; its constructor calls fragment.setPresenter, so the
        // fragment holds the only reference.
        new ASFilterPresenter(Injection.activityStreamRepository(this, restService, asMenu.urls), fragment);
      }
    }
    catch (Exception e) {
      FileManager.logError(e);
    }

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    EBusinessApplication.instance.component().inject(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsUtils.trackScreen("activity_stream_filter", this);
  }

  @Override
  public void saveFilters() {
    // Precondition: getFragment must already have built the fragment.
    ArrayList<ASFilterCategory.AsEventType> filteredEventTypes = fragment.getFilteredTypes();

    int length = filteredEventTypes.size();

    String[] eventTypes = new String[length];
    for (int i = 0; i < length; i++) {
      ASFilterCategory.AsEventType eventType = filteredEventTypes.get(i);
      eventTypes[i] = eventType.eventType;
    }

    Bundle bundle = new Bundle();
    // With nothing to filter the array is empty (length 0), not absent.
    bundle.putStringArray("event_types", eventTypes);
    Intent intent = new Intent();
    intent.putExtras(bundle);
    setResult(Activity.RESULT_OK, intent);

    String size = "size:" + eventTypes.length;
    finish();
  }
}
