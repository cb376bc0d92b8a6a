/*
 * Maps filter categories, their filter types and each type's event types to three ORMLite tables
 * linked by foreign keys, and also holds in-memory flags that are not stored. A category is a
 * GroupItems whose items are its filter types. The copy constructors build a detached category
 * with new filter type objects. Those copies still share their event type collections with the
 * source.
 */
package com.bradetro.ebusiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable(tableName = "filterCategory")
public class ASFilterCategory implements GroupItems {
	@DatabaseField(columnName = "category_id", id = true)
	public String filterCategoryKey;
	@DatabaseField(columnName = "filterCategoryLabel")
	public String filterCategoryLabel;
	/**
	 * No eager flag, so ORMLite fills this lazily from filterTypes rows whose category column
	 * holds this category's key.
	 */
	@ForeignCollectionField
	public Collection<ASFilterType> filterTypes;
	/**
	 * No DatabaseField, so this flag lives only in memory and is lost when the row is reloaded.
	 */
	public boolean expanded;

	public Collection<ASFilterType> getFilterTypes() {
		return filterTypes;
	}

	@Override
	public Collection<?> getItems() {
		// Exposes the filter types as this group's children, so code working through GroupItems
		// sees the same collection as getFilterTypes.
		return filterTypes;
	}

	public void setFilterTypes(Collection<ASFilterType> filterTypes) {
		this.filterTypes = filterTypes;
	}

	@DatabaseTable(tableName = "filterTypes")
	public static class ASFilterType {
		@DatabaseField(columnName = "filter_id", id = true)
		public String filterKey;
		@ForeignCollectionField
		public Collection<AsEventType> eventTypesDb;
		/**
		 * The column definition declares the reference to filterCategory.category_id with on
		 * delete cascade.
		 */
		@DatabaseField(foreign = true, columnDefinition = "VARCHAR references filterCategory(category_id) on delete cascade")
		public ASFilterCategory category;
		/**
		 * count, checked and eventTypes have no DatabaseField, so they are held in memory only.
		 */
		public int count;
		public boolean checked;
		public ArrayList<String> eventTypes;
		@DatabaseField(columnName = "filterLabel")
		public String filterLabel;

		public Collection<AsEventType> getEventTypes() {
			return eventTypesDb;
		}

		public void setEventTypes(Collection<AsEventType> eventTypes) {
			this.eventTypesDb = eventTypes;
		}

		/**
		 * Do not remove, ormlite needs and empty constructor to work
		 */
		public ASFilterType() {
		}

		public ASFilterType(ASFilterType copyFrom) {
			filterKey = copyFrom.filterKey;
			// The eventTypes list and eventTypesDb collection are shared, not copied, so changes
			// to their contents show in both objects.
			eventTypes = copyFrom.eventTypes;
			eventTypesDb = copyFrom.eventTypesDb;
			checked = copyFrom.checked;
			filterLabel = copyFrom.filterLabel;
		}
	}

	@DatabaseTable(tableName = "eventTypes")
	public static class AsEventType {
		/**
		 * Event type is the primary key, so a given event type string can be stored under only one
		 * filter type row.
		 */
		@DatabaseField(columnName = "event_type", id = true)
		public String eventType;
		@DatabaseField(foreign = true)
		public ASFilterType filterType;
	}

	/**
	 * Do not remove, ormlite needs and empty constructor to work
	 */
	public ASFilterCategory() {
	}

	/**
	 * Copy constructor
	 * 
	 * @param copyFrom
	 */
	public ASFilterCategory(ASFilterCategory copyFrom) {
		filterCategoryKey = copyFrom.filterCategoryKey;
		filterCategoryLabel = copyFrom.filterCategoryLabel;
		// The new list is a plain ArrayList, so the copy is detached from the lazy ORMLite
		// collection. The source's filterTypes must be non-null, or the loop throws.
		Collection<ASFilterType> filterTypesCopy = new ArrayList<ASFilterType>();
		for (ASFilterType filterType : copyFrom.filterTypes) {
			filterTypesCopy.add(new ASFilterType(filterType));
		}
		this.filterTypes = filterTypesCopy;
		this.expanded = copyFrom.expanded;
	}

}
