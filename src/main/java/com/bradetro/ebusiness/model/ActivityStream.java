/*
 * Gson data model for an activity stream feed. Each entry carries a timestamp, actions and a
 * result wrapper. Each action holds one or more values, which can carry images. The date and
 * time-ago getters fall back to the nested timestamp on first read and cache that value in the
 * entry's own field. A later setter call replaces the cached value.
 */
package com.bradetro.ebusiness.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public class ActivityStream {
	public String icon;
	public TimeStamp timestamp;
	public String id;
	public boolean favorite;
	public String type;
	public String message;
	public String entryDateTime;
	public String entryTimeAgo;
	public Collection<Action> actions;

	/**
	 * Nested result wrapper holding a page of entries plus paging and status data.
	 */
	public ActivityStreamResult result;

	public Collection<Action> getActions() {
		return actions;
	}

	public String getEntryDateTime() {
		// Lazily copies the value from timestamp when unset, so timestamp must be non-null the
		// first time this runs with entryDateTime null.
		if (entryDateTime == null)
			entryDateTime = timestamp.dateTime;
		return entryDateTime;
	}

	public String getEntryTimeAgo() {
		if (entryTimeAgo == null)
			entryTimeAgo = timestamp.timeAgo;
		return entryTimeAgo;
	}

	public void setActions(Collection<Action> actions) {
		this.actions = actions;
	}

	public void setEntryDateTime(String entryDateTime) {
		this.entryDateTime = entryDateTime;
	}

	public void setEntryTimeAgo(String entryTimeAgo) {
		this.entryTimeAgo = entryTimeAgo;
	}

	public static class TimeStamp {
		public String dateTime;
		public String dateTimeStr;
		public String timeAgo;
		public boolean handleHours;
	}

	public static class Action {
		public Integer id;
		/**
		 * Always a collection, even when the JSON carried a single object; ActionTypeSerializer
		 * wraps that case into a one-element list.
		 */
		public Collection<Value> value;
		public String type;
		public String label;
		/**
		 * Link back to the owning entry.
		 */
		public ActivityStream entry;

		public Collection<ActivityStream.Value> getValue() {
			return value;
		}

		public void setValue(Collection<Value> value) {
			this.value = value;
		}
	}

	public static class Value {
		public Integer id;
		@SerializedName("name")
		public String name;
		@SerializedName("email")
		public String email;
		@SerializedName("phone")
		public String phone;
		/**
		 * JSON key "due_dt" is read into dueDate.
		 */
		@SerializedName("due_dt")
		public String dueDate;
		@SerializedName("link")
		public String link;
		@SerializedName("images")
		public Collection<Image> images;

		@SerializedName("picture")
		public String picture;
		@SerializedName("sap_id")
		public String sapId;
		@SerializedName("create_dt")
		public String createdDate;
		@SerializedName("task_name")
		public String taskName;
		@SerializedName("task_description")
		public String taskDescription;

		@SerializedName("descriptionValue")
		public String descriptionValue;
		@SerializedName("from_name")
		public String fromName;
		@SerializedName("type")
		public String type;

		/**
		 * Link back to the owning action.
		 */
		public ActivityStream.Action action;
	}

	public static class Image {
		public String height;
		public String width;
		public String source;

	}

	public static class ActivityStreamResult {
		public Collection<ActivityStream> entries;
		public String jobId;
		public Integer id;
		/**
		 * Number of further entries, read from JSON.
		 */
		public Integer moreCount;
		/**
		 * JSON key "resultOK" is read into isOk.
		 */
		@SerializedName("resultOK")
		public boolean isOk;

		public Collection<ActivityStream> getEntries() {
			return entries;
		}

		public void setEntries(Collection<ActivityStream> entries) {
			this.entries = entries;
		}
	}
}
