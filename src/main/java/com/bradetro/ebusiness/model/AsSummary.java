/*
 * ORMLite row for a summarised event keyed by event id, plus Gson wrappers for the events response
 * and dashboard badge data.
 */
package com.bradetro.ebusiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "asSummary")
public class AsSummary {
	@DatabaseField(columnName = "event_id", id = true)
	public String eventId;
	@DatabaseField(columnName = "date")
	public long eventDt;
	@DatabaseField(columnName = "type")
	public String eventType;
	/**
	 * Column default is 0, so a row inserted without this value reads back as 0.
	 */
	@DatabaseField(columnName = "viewed", defaultValue = "0")
	public int viewed;

	public static class Response {
		public Collection<AsSummary> events;
	}

	public static class Dashboard {
		public int badgeCount;
		public String[] eventTypes;
		public String filterTypeId;
		public String filterLabel;
	}

	@Override
	public boolean equals(Object object) {
		// Equality depends only on eventId, so two summaries with the same id but different dates
		// or types are equal.
		if (object instanceof AsSummary) {
			AsSummary other = (AsSummary) object;
			if (other.eventId.equals(this.eventId))
				return true;
			return false;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes eventId alone, matching equals; a null id hashes to 0.
		return eventId == null ? 0 : eventId.hashCode();
	}
}
