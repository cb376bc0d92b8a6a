package com.bradetro.ebusiness.profile;

import com.bradetro.ebusiness.model.Dashboard;

/**
 * One road map option: a level (id and description of a road map type) or a period, which only
 * carries its localized description.
 */
public class RoadMapItem {

    public String id;
    public String description;

    public RoadMapItem() {
    }

    public static RoadMapItem newInstance(Dashboard.RoadMapType type) {
        RoadMapItem item = new RoadMapItem();
        item.id = type.id;
        item.description = type.description;
        return item;
    }
}
