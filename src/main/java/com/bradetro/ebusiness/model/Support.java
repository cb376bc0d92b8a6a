/*
 * Maps support contacts to ORMLite tables. A result row owns the contacts, and each contact owns
 * its contact info rows. The result id starts at 0, so one result row is reused unless the id is
 * set. The support and contact info collections are loaded lazily.
 */
package com.bradetro.ebusiness.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "support")
public class Support {

	@DatabaseField(columnName = "_id", id = true)
	public String id;
	@DatabaseField(columnName = "name")
	public String name;
	@DatabaseField(columnName = "title")
	public String title;
	@DatabaseField(columnName = "type")
	public String type;
	@DatabaseField(columnName = "label")
	public String label;
	@DatabaseField(columnName = "photoUrl")
	public String photoURL;
	/**
	 * Foreign key to the result that owns this contact; the SupportResult.support collection is
	 * filled from it.
	 */
	@DatabaseField(foreign = true)
	public SupportResult supportResult;
	/**
	 * No eager flag, so ORMLite queries contactInfo rows only when this collection is used.
	 */
	@ForeignCollectionField
	public Collection<ContactInfo> contactInfo;

	public Collection<ContactInfo> getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(Collection<ContactInfo> contactInfo) {
		this.contactInfo = contactInfo;
	}

	@DatabaseTable(tableName = "contactInfo")
	public static class ContactInfo {
		/**
		 * Generated on insert, so each contact info is a new row even when its value repeats.
		 */
		@DatabaseField(columnName = "_id", generatedId = true)
		public Integer id;
		@DatabaseField(columnName = "value")
		public String value;
		@DatabaseField(columnName = "type")
		public String type;
		@DatabaseField(columnName = "label")
		public String label;
		/**
		 * foreignAutoRefresh makes ORMLite load the whole Support row when this row is queried,
		 * not just its id.
		 */
		@DatabaseField(foreign = true, foreignAutoRefresh = true)
		public Support support;

		public ContactInfo() {
		}
	}

	@DatabaseTable(tableName = "support_result")
	public static class SupportResult {
		@DatabaseField(id = true)
		public Integer id = 0;
		@ForeignCollectionField(eager = false)
		public Collection<Support> support;

		public Collection<Support> getSupport() {
			return support;
		}

		public void setSupport(Collection<Support> support) {
			this.support = support;
		}
	}

}
