/*
 * Declares what a host gives the volumes group: menu configuration, road-map types, market values,
 * the distributor id and click handlers.
 */
package com.bradetro.android.module.volumesgroup;

import androidx.collection.ArrayMap;

import com.bradetro.android.library.utilities.util.MenuJson;

import java.util.Map;

public interface VolumesManager {

    MenuJson getMenuJson();

    ArrayMap<String,String> getRoadMapTypes();

    Map<String,String> getMarketValues();

    String getDistributorId();

    void onClickDream();

    void handleUnauthorized();

    void onClickRoadMap();

    void onActionEdit();

}
