/*
 * Maps the dashboard to an ORMLite table, with child tables for metrics, volumes and roadmap
 * types. The same class doubles as the Gson model for the server response. Some flags carry only
 * JSON names and no column, so they are not stored. The id starts at 0, so without an explicit id
 * every dashboard saves to the same row. Metrics and volumes get generated ids. The copy method
 * makes a shallow copy that shares the child collections with its source.
 */
package com.bradetro.ebusiness.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "dashboard")
public class Dashboard {

	/**
	 * isBB, isParent and isTEBB have JSON names but no DatabaseField, so they are lost when
	 * reloaded from the database.
	 */
	@SerializedName("bb")
	public boolean isBB;
	@SerializedName("parent")
	public boolean isParent;
	@SerializedName("tebb")
	public boolean isTEBB;
	@DatabaseField(columnName = "photoUrl")
	public String photoURL;
	@DatabaseField(columnName = "graceUsed")
	public String graceUsed;
	@DatabaseField(columnName = "period")
	public String period;
	@DatabaseField(columnName = "roadMapPeriod")
	public String roadmapPeriod;
	/**
	 * JSON "roadmapType" fills this field, and ORMLite stores it in column road_Map_Type.
	 */
	@SerializedName("roadmapType")
	@DatabaseField(columnName = "road_Map_Type")
	public String road_map_type;
	@DatabaseField(columnName = "road_Map_Title")
	public String roadmapTitle;
	@DatabaseField(columnName = "roadMap")
	public String roadmap;
	@DatabaseField(columnName = "subRank")
	public String subRank;
	@DatabaseField(columnName = "myWhy")
	public String myWhy;
	@DatabaseField(columnName = "dream")
	public String dream;
	/**
	 * JSON "roadmapTypes" fills this collection; eager loading makes ORMLite read the child rows
	 * together with the dashboard.
	 */
	@SerializedName("roadmapTypes")
	@ForeignCollectionField(eager = true)
	public Collection<RoadMapType> roadMapType;

	/**
	 * hasBB and hasTEBB have no annotations, so Gson matches them by field name and they are not
	 * stored.
	 */
	public boolean hasBB;
	public boolean hasTEBB;
	@DatabaseField(columnName = "_id", id = true)
	public Integer id = 0;
	@ForeignCollectionField(eager = true)
	public Collection<Metric> metric;
	@ForeignCollectionField(eager = true)
	public Collection<Volume> volume;

	@DatabaseTable(tableName = "metrics")
	public static class Metric {
		/**
		 * ORMLite generates this id on insert, so a new Metric leaves it null.
		 */
		@DatabaseField(columnName = "_id", generatedId = true)
		public Integer id;
		@DatabaseField(foreign = true)
		public Dashboard dashboard;
		@DatabaseField(columnName = "type")
		public String type;
		@DatabaseField(columnName = "goal", defaultValue = "")
		public String goal;
		@DatabaseField(columnName = "yoy", defaultValue = "")
		public String yoy;
		@DatabaseField(columnName = "value", defaultValue = "")
		public String value;

		public Metric() {
		}

	}

	@DatabaseTable(tableName = "volumes")
	public static class Volume {
		@DatabaseField(columnName = "_id", generatedId = true)
		public Integer id;
		@DatabaseField(foreign = true)
		public Dashboard dashboard;
		@DatabaseField(columnName = "type")
		public String type;
		/**
		 * Stored as strings; the column defaults are the text "0" for volumeTarget and
		 * targetAmount and empty for value.
		 */
		@DatabaseField(columnName = "volumeTarget", defaultValue = "0")
		public String volumeTarget;
		@DatabaseField(columnName = "targetAmount", defaultValue = "0")
		public String targetAmount;
		@DatabaseField(columnName = "value", defaultValue = "")
		public String value;

		public Volume() {
		}
	}

	@DatabaseTable(tableName = "roadmaptypes")
	public static class RoadMapType {
		@DatabaseField(foreign = true)
		public Dashboard dashboard;
		/**
		 * The id is a string supplied by the data, not generated, unlike Metric and Volume.
		 */
		@DatabaseField(columnName = "_id", id = true)
		public String id;
		@DatabaseField(columnName = "description")
		public String description;

		public RoadMapType() {
		}
	}

	public static Dashboard copy(Dashboard copyFrom) {
		// Copies every field but assigns the metric, volume and roadMapType collections by
		// reference, so changes to their contents show in both dashboards.
		Dashboard dashboard = new Dashboard();
		dashboard.myWhy = copyFrom.myWhy;
		dashboard.dream = copyFrom.dream;
		dashboard.graceUsed = copyFrom.graceUsed;
		dashboard.hasBB = copyFrom.hasBB;
		dashboard.hasTEBB = copyFrom.hasTEBB;
		dashboard.isTEBB = copyFrom.isTEBB;
		dashboard.isBB = copyFrom.isBB;
		dashboard.id = copyFrom.id;
		dashboard.isParent = copyFrom.isParent;
		dashboard.period = copyFrom.period;
		dashboard.metric = copyFrom.metric;
		dashboard.photoURL = copyFrom.photoURL;
		dashboard.roadmap = copyFrom.roadmap;
		dashboard.road_map_type = copyFrom.road_map_type;
		dashboard.roadmapPeriod = copyFrom.roadmapPeriod;
		dashboard.roadMapType = copyFrom.roadMapType;
		dashboard.roadmapTitle = copyFrom.roadmapTitle;
		dashboard.subRank = copyFrom.subRank;
		dashboard.volume = copyFrom.volume;
		return dashboard;
	}

	public Collection<Metric> getMetric() {
		return metric;
	}

	public Collection<RoadMapType> getRoadMapType() {
		return roadMapType;
	}

	public Collection<Volume> getVolume() {
		return volume;
	}

	public void setMetric(Collection<Metric> metric) {
		this.metric = metric;
	}

	public void setRoadMapType(Collection<RoadMapType> roadMapType) {
		this.roadMapType = roadMapType;
	}

	public void setVolume(Collection<Volume> volume) {
		this.volume = volume;
	}
}
