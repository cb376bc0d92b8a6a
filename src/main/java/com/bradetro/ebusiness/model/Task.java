/*
 * Stores tasks in the tasks table and reads and writes them as JSON, with separate JSON and column
 * names for most fields. The local row id and sync state are transient, so Gson skips them and
 * they never appear in JSON. newInstance builds a new task in the "posting" state. Rows saved
 * without a state get "synchronized" from the column default.
 */
package com.bradetro.ebusiness.model;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tasks")
public class Task {
	/**
	 * The task id comes from the data and is separate from the local _id key; it stays null for a
	 * task made by newInstance.
	 */
	@DatabaseField(columnName = "task_id")
	@SerializedName("task_id")
	public Integer taskId;
	/**
	 * transient keeps Gson from reading or writing this id, while ORMLite still generates it on
	 * insert.
	 */
	@DatabaseField(columnName = "_id", generatedId = true)
	public transient Integer id;
	@DatabaseField(columnName = "task_name")
	@SerializedName("task_name")
	public String taskName;
	@DatabaseField(columnName = "task_type_cd")
	@SerializedName("task_type_cd")
	public String taskTypeCode;
	@DatabaseField(columnName = "task_description")
	@SerializedName("task_description")
	public String taskDescription;
	/**
	 * JSON "complete_flg" is stored in column complete_flag.
	 */
	@DatabaseField(columnName = "complete_flag")
	@SerializedName("complete_flg")
	public boolean completeFlag;
	@DatabaseField(columnName = "due_date")
	@SerializedName("due_dt")
	public String dueDate;
	@DatabaseField(columnName = "country_cd")
	@SerializedName("cntry_cd")
	public String countryCode;
	@DatabaseField(columnName = "lang_code")
	@SerializedName("lang_cd")
	public String langCode;
	@DatabaseField(columnName = "complete_date")
	@SerializedName("complete_dt")
	public String completeDate;
	@DatabaseField(columnName = "publish_date")
	@SerializedName("publish_dt")
	public String publishDate;
	@DatabaseField(columnName = "sap_id")
	@SerializedName("sap_id")
	public String sapId;
	@DatabaseField(columnName = "create_date")
	@SerializedName("create_dt")
	public String createDate;
	/**
	 * No SerializedName, so Gson uses the JSON key "url".
	 */
	@DatabaseField(columnName = "url")
	public String url;
	@DatabaseField(columnName = "url_label")
	@SerializedName("url_label")
	public String urlLabel;
	/**
	 * The column may not be null and defaults to "synchronized".
	 */
	@DatabaseField(canBeNull = false, columnName = "state", defaultValue = "synchronized")
	public transient String status;

	public static Task newInstance(String name) {
		Task task = new Task();
		task.taskName = name;
		// New tasks are typed "distributor" and start incomplete.
		task.taskTypeCode = "distributor";
		task.completeFlag = false;
		// createDate is filled from SafeParcelWriter.getTodayDBFormat.
		task.createDate = SafeParcelWriter.getTodayDBFormat();
		// Set to "posting", not the "synchronized" default.
		task.status = "posting";
		return task;
	}

}
