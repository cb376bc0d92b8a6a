/*
 * Maps one contact's profile onto the ORMLite table contact_detail, keyed by the string column
 * _id, with three child tables whose rows each hold a foreign reference back to this parent. The
 * eager foreign collections below are filled from those child rows whenever a ContactDetail is
 * queried. A child therefore appears in its parent's collection only after it is saved with its
 * contactDetail field set. Two map columns are stored as serialized bytes, and addressLine has no
 * database annotation, so it lives only in memory.
 */
package com.bradetro.android.module.volumesgroup.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@DatabaseTable(tableName = "contact_detail")
public class ContactDetail {

    @DatabaseField(id = true, columnName = "_id")
    public String id;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "localName")
    public String localName;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "dream")
    public String dream;

    @DatabaseField(columnName = "period")
    public String period;

    @DatabaseField(columnName = "displayName")
    public String displayName;

    @DatabaseField(columnName = "activeLines")
    public String activeLines;

    @DatabaseField(columnName = "graceUsed")
    public String graceUsed;

    @DatabaseField(columnName = "graceDate")
    public String graceDate;

    @DatabaseField(columnName = "pExecUsed")
    public String pExecUsed;

    @DatabaseField(columnName = "highRank")
    public String highRank;

    @DatabaseField(columnName = "subRank")
    public String subRank;

    @DatabaseField(columnName = "adpPSV")
    public String adpPSV;

    @DatabaseField(columnName = "adpGSV")
    public String adpGSV;

    @DatabaseField(columnName = "privacy")
    public String privacy;

    @DatabaseField(columnName = "photoURL")
    public String photoURL;

    @DatabaseField(columnName = "birthDate")
    public String birthDate;

    @DatabaseField(columnName = "country")
    public String country;

    @DatabaseField(columnName = "paidAsTitle")
    public String paidAsTitle;

    /**
     * ORMLite writes this raw HashMap with Java serialization, so every key and value put into it
     * must be Serializable or saving the row fails; am2 below follows the same rule.
     */
    @DatabaseField(columnName = "am1", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    public HashMap am1;

    @DatabaseField(columnName = "am2", dataType = com.j256.ormlite.field.DataType.SERIALIZABLE)
    public HashMap am2;

    /**
     * Not persisted: without a DatabaseField annotation ORMLite skips this list, so it is empty or
     * null again after the row is reloaded.
     */
    @Getter
    @Setter
    public List<String> addressLine;

    /**
     * Eager, so when the parent is queried this is filled right away from contact_info_item rows
     * whose contactDetail column equals this _id; Lombok generates getContactInfo and
     * setContactInfo.
     */
    @Getter
    @Setter
     @ForeignCollectionField(eager = true)
    public Collection<ContactInfoItem> contactInfo;

    @Getter
    @Setter
     @ForeignCollectionField(eager = true)
    public Collection<ContactDetailAccountManager> primaryAM;

    @Getter
    @Setter
    @ForeignCollectionField(eager = true)
    public Collection<ContactVolumeItem> volume;

    @DatabaseTable(tableName = "contact_info_item")
    public static class ContactInfoItem{

        @DatabaseField(generatedId = true, columnName = "_id")
        public int id;

        /**
         * The foreign column stores only the parent's _id; without foreignAutoRefresh, a loaded
         * item's contactDetail has just its id set.
         */
        @DatabaseField(foreign = true)
        public  ContactDetail contactDetail;

        @DatabaseField(columnName = "type")
        public String type;
        @DatabaseField(columnName = "label")
        public String label;
        @DatabaseField(columnName = "value")
        public String value;
    }

    @DatabaseTable(tableName = "contact_account_manager")
    public static class ContactDetailAccountManager {
        /**
         * The caller supplies this id because it is not generated, so a second manager with the
         * same id maps to the same row whichever contact it is attached to.
         */
        @DatabaseField(id = true, columnName = "_id")
        public String id;

         @DatabaseField(columnName = "name")
        public String name;

         @DatabaseField(columnName = "email")
        public String email;

         @DatabaseField(foreign = true)
        public  ContactDetail contactDetail;

    }

    @DatabaseTable(tableName = "contact_volume_item")
    public static class ContactVolumeItem {
        /**
         * Assigned by the database on insert; leave it at 0 before creating the row.
         */
        @DatabaseField(generatedId = true, columnName = "_id")
        public int id;

         @DatabaseField(foreign = true)
        public  ContactDetail contactDetail;
        @DatabaseField(columnName = "type")
        public String type;

        @DatabaseField(columnName = "value")
        public String value;

    }
}
