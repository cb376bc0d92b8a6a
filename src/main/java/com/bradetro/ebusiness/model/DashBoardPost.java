/*
 * Request body holding the four roadmap fields taken from a Dashboard.
 */
package com.bradetro.ebusiness.model;

public class DashBoardPost {
	public String roadmapPeriod;
	public String dream;
	public String myWhy;
	public String roadmapType;

	public DashBoardPost(Dashboard dashboard) {
		roadmapPeriod = dashboard.roadmapPeriod;
		dream = dashboard.dream;
		myWhy = dashboard.myWhy;
		// Reads the JSON "roadmapType" value stored in road_map_type.
		roadmapType = dashboard.road_map_type;
	}

}
