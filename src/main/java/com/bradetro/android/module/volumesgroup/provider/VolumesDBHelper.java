/*
 * Keeps a local SQLite cache of summary, order, commission, contact, GPS and downline-group data
 * through ORMLite, with one process-wide helper shared by reference counting. Callers get it from
 * getHelper and balance each call with close; the last close shuts the connection and clears the
 * shared instance. Each report save drops and recreates that report's tables, writes the root
 * object, then walks its children (filters, distributors with their volume rows, sections with
 * their items) in batched inserts that first point each child at its parent. Readers use lazily
 * cached DAOs, or for downline lists run a raw query and split its delimited text columns back
 * into arrays. SQL errors are logged through FileManager and become null results or skipped writes
 * rather than exceptions.
 */
package com.bradetro.android.module.volumesgroup.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.downline.DownLineDBUtils;
import com.bradetro.android.module.volumesgroup.model.CircleGroup;
import com.bradetro.android.module.volumesgroup.model.CircleGroup.CircleGroupBasicFilter;
import com.bradetro.android.module.volumesgroup.model.CircleGroup.CircleGroupDistributor;
import com.bradetro.android.module.volumesgroup.model.CircleGroup.CircleGroupDistributorVolume;
import com.bradetro.android.module.volumesgroup.model.Commissions.CommissionItem;
import com.bradetro.android.module.volumesgroup.model.ContactDetail;
import com.bradetro.android.module.volumesgroup.model.ContactDetail.ContactDetailAccountManager;
import com.bradetro.android.module.volumesgroup.model.ContactDetail.ContactInfoItem;
import com.bradetro.android.module.volumesgroup.model.ContactDetail.ContactVolumeItem;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway.ExecutiveBreakawayBasicFilter;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway.ExecutiveBreakawayDistributor;
import com.bradetro.android.module.volumesgroup.model.ExecutiveBreakaway.ExecutiveBreakawayDistributorVolume;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam.ExpandedTeamBasicFilter;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam.ExpandedTeamDistributor;
import com.bradetro.android.module.volumesgroup.model.ExpandedTeam.ExpandedTeamDistributorVolume;
import com.bradetro.android.module.volumesgroup.model.GPSReport;
import com.bradetro.android.module.volumesgroup.model.GPSReport.GPSReportScorecard;
import com.bradetro.android.module.volumesgroup.model.Order;
import com.bradetro.android.module.volumesgroup.model.TempDownLine;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary.VolumesSummaryItem;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary.VolumesSummarySection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQLite open helper for the volumes database. Besides the schema callbacks it holds one cached
 * DAO per stored type and the save and load methods built on them. The DAO fields are public, but
 * only the matching getters fill them, so code that reads a field directly can see null.
 */
public class VolumesDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * File name given to the platform open helper, which keeps the database in the app's databases
     * directory under this name.
     */
    public static final String DATABASE_NAME = "volumes.db";
    /**
     * Schema version handed to SQLiteOpenHelper; when a stored database reports a lower version,
     * onUpgrade runs, and any old version below 16 makes it drop and rebuild every table, so
     * cached rows are discarded rather than migrated.
     */
    public static final int DATABASE_VERSION = 16;
    /**
     * Number of getHelper calls not yet matched by close. It is changed only while the class lock
     * is held (getHelper is static synchronized, close locks VolumesDBHelper.class), so the count
     * and the helper field change together.
     */
    public static final AtomicInteger usageCounter = new AtomicInteger(0);
    /**
     * Shared instance handed out by getHelper; close sets it back to null once usageCounter
     * reaches zero, so the next getHelper builds a fresh helper.
     */
    public static VolumesDBHelper helper = null;

    /**
     * Starts null and is filled on first request by its getter through ORMLite's getDao; the
     * second type argument of each DAO field matches the key type of that entity's id column,
     * String or Integer.
     */
    public Dao<GPSReport, String> gpsReportStringDao = null;
    public Dao<GPSReportScorecard, Integer> gpsReportScorecardIntegerDao = null;

    public Dao<VolumesSummary, String> mVolumesSummaryStringDao = null;    
    public Dao<VolumesSummarySection, String> mVolumesSummarySectionStringDao = null;
    public Dao<VolumesSummaryItem, Integer> mVolumesSummaryItemIntegerDao = null;
    
    public Dao<Order, String> mOrderStringDao = null;

    public Dao<CommissionItem, Integer> mCommissionItemIntegerDao = null;

    public Dao<CircleGroup, Integer> mCircleGroupIntegerDao = null;
    public Dao<CircleGroupDistributor, String> mCircleGroupDistributorStringDao = null;
    public Dao<CircleGroupDistributorVolume, Integer> mCircleGroupDistributorVolumeIntegerDao = null;
    
    public Dao<ExpandedTeam, Integer> mExpandedTeamIntegerDao = null;
    public Dao<ExpandedTeamDistributor, String> mExpandedTeamDistributorStringDao = null;
    public Dao<ExpandedTeamDistributorVolume, Integer> mExpandedTeamDistributorVolumeIntegerDao = null;
    
    public Dao<ExecutiveBreakaway, Integer> mExecutiveBreakawayIntegerDao = null;
    public Dao<ExecutiveBreakawayDistributor, String> mExecutiveBreakawayDistributorStringDao = null;
    public Dao<ExecutiveBreakawayDistributorVolume, Integer> mExecutiveBreakawayDistributorVolumeIntegerDao = null;
    
    public Dao<ContactDetail, String> mContactDetailStringDao = null;
    public Dao<ContactInfoItem, Integer> mContactInfoItemStringDao = null;
    public Dao<ContactVolumeItem, Integer> mContactVolumeItemIntegerDao = null;
    public Dao<ContactDetailAccountManager, String> mContactDetailAccountManagerStringDao = null;

    public Dao<ExecutiveBreakawayBasicFilter, Integer> mEBBasicFilterIntegerDao = null;
    public Dao<CircleGroupBasicFilter, Integer> mCGBasicFilterIntegerDao = null;
    public Dao<ExpandedTeamBasicFilter, Integer> mETBasicFilterIntegerDao = null;

    /**
     * Building the helper directly skips usageCounter; code meant to share the single instance
     * goes through getHelper. The null argument selects the default cursor factory.
     */
    public VolumesDBHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the full table set, each only if absent, so running it on an existing database
     * leaves existing tables and their rows alone. All calls share one try block: the first
     * SQLException is logged and the tables after it in the list are not attempted.
     */
    private void createTables(final ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Order.class);
            
            TableUtils.createTableIfNotExists(connectionSource, VolumesSummary.class);
            TableUtils.createTableIfNotExists(connectionSource, VolumesSummarySection.class);
            TableUtils.createTableIfNotExists(connectionSource, VolumesSummaryItem.class);
            
            TableUtils.createTableIfNotExists(connectionSource, CircleGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, CircleGroupDistributor.class);
            TableUtils.createTableIfNotExists(connectionSource, CircleGroupDistributorVolume.class);
            TableUtils.createTableIfNotExists(connectionSource, CircleGroupBasicFilter.class);
            
            TableUtils.createTableIfNotExists(connectionSource, ExpandedTeam.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpandedTeamDistributor.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpandedTeamDistributorVolume.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpandedTeamBasicFilter.class);
            
            TableUtils.createTableIfNotExists(connectionSource, ContactDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactInfoItem.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactVolumeItem.class);
            TableUtils.createTableIfNotExists(connectionSource, ContactDetailAccountManager.class);
            
            TableUtils.createTableIfNotExists(connectionSource, ExecutiveBreakaway.class);
            TableUtils.createTableIfNotExists(connectionSource, ExecutiveBreakawayDistributor.class);
            TableUtils.createTableIfNotExists(connectionSource, ExecutiveBreakawayDistributorVolume.class);
            TableUtils.createTableIfNotExists(connectionSource, ExecutiveBreakawayBasicFilter.class);
            
            TableUtils.createTableIfNotExists(connectionSource, CommissionItem.class);
            
            TableUtils.createTableIfNotExists(connectionSource, GPSReport.class);
            TableUtils.createTableIfNotExists(connectionSource, GPSReportScorecard.class);
        } catch (final SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * Drops the same table set that createTables builds. The true argument tells ORMLite to ignore
     * errors from each drop, so a table that does not exist yet does not stop the later drops; an
     * SQLException that still escapes is logged and ends the sequence.
     */
    private void deleteTables(final ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, Order.class, true);
            
            TableUtils.dropTable(connectionSource, VolumesSummary.class, true);
            TableUtils.dropTable(connectionSource, VolumesSummarySection.class, true);
            TableUtils.dropTable(connectionSource, VolumesSummaryItem.class, true);
            
            TableUtils.dropTable(connectionSource, CircleGroup.class, true);
            TableUtils.dropTable(connectionSource, CircleGroupDistributor.class, true);
            TableUtils.dropTable(connectionSource, CircleGroupDistributorVolume.class, true);
            TableUtils.dropTable(connectionSource, CircleGroupBasicFilter.class, true);
            
            TableUtils.dropTable(connectionSource, ExpandedTeam.class, true);
            TableUtils.dropTable(connectionSource, ExpandedTeamDistributor.class, true);
            TableUtils.dropTable(connectionSource, ExpandedTeamDistributorVolume.class, true);
            TableUtils.dropTable(connectionSource, ExpandedTeamBasicFilter.class, true);
            
            TableUtils.dropTable(connectionSource, ContactDetail.class, true);
            TableUtils.dropTable(connectionSource, ContactInfoItem.class, true);
            TableUtils.dropTable(connectionSource, ContactVolumeItem.class, true);
            TableUtils.dropTable(connectionSource, ContactDetailAccountManager.class, true);
            
            TableUtils.dropTable(connectionSource, ExecutiveBreakaway.class, true);
            TableUtils.dropTable(connectionSource, ExecutiveBreakawayDistributor.class, true);
            TableUtils.dropTable(connectionSource, ExecutiveBreakawayDistributorVolume.class, true);
            TableUtils.dropTable(connectionSource, ExecutiveBreakawayBasicFilter.class, true);
            
            TableUtils.dropTable(connectionSource, CommissionItem.class, true);
            
            TableUtils.dropTable(connectionSource, GPSReport.class, true);
            TableUtils.dropTable(connectionSource, GPSReportScorecard.class, true);
        } catch (final SQLException e) {
            FileManager.logError(e);
        }
    }
    
    /**
     * Returns the shared helper, building it on the first call, and counts one more user. Example:
     * two screens call getHelper, usageCounter becomes 2, and both must call close before the
     * database actually closes. Only the context passed by the call that builds the instance is
     * used; contexts given while it exists are ignored.
     */
    public static synchronized VolumesDBHelper getHelper(final Context context) {
        if (helper == null) {
            helper = new VolumesDBHelper(context);
        }
        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Empties the per-period data by dropping and recreating the summary, circle group, expanded
     * team, executive breakaway and GPS tables. Orders, commission items and the four contact
     * tables are not touched, so their rows survive. All drops run before all creates; if an
     * SQLException escapes partway it is logged and the remaining steps are skipped, so some
     * tables can stay dropped until createTables or the matching save method builds them again.
     */
    public void clearPeriodTables() {
        try {
            // @formatter:off
            TableUtils.dropTable(connectionSource, VolumesSummary.class, true);
            TableUtils.dropTable(connectionSource, VolumesSummarySection.class, true);
            TableUtils.dropTable(connectionSource, VolumesSummaryItem.class, true);

            TableUtils.dropTable(connectionSource, CircleGroup.class, true);
            TableUtils.dropTable(connectionSource, CircleGroupDistributor.class, true);
            TableUtils.dropTable(connectionSource, CircleGroupDistributorVolume.class, true);
            TableUtils.dropTable(connectionSource, CircleGroupBasicFilter.class, true);

            TableUtils.dropTable(connectionSource, ExpandedTeam.class, true);
            TableUtils.dropTable(connectionSource, ExpandedTeamDistributor.class, true);
            TableUtils.dropTable(connectionSource, ExpandedTeamDistributorVolume.class, true);
            TableUtils.dropTable(connectionSource, ExpandedTeamBasicFilter.class, true);

            TableUtils.dropTable(connectionSource, ExecutiveBreakaway.class, true);
            TableUtils.dropTable(connectionSource, ExecutiveBreakawayDistributor.class, true);
            TableUtils.dropTable(connectionSource, ExecutiveBreakawayDistributorVolume.class, true);
            TableUtils.dropTable(connectionSource, ExecutiveBreakawayBasicFilter.class, true);

            TableUtils.dropTable(connectionSource, GPSReport.class, true);
            TableUtils.dropTable(connectionSource, GPSReportScorecard.class, true);
            // @formatter:on
                
            TableUtils.createTableIfNotExists(connectionSource, VolumesSummary.class);
            // createTableIfNotExists lets this step pass over a table whose drop above was ignored
            // and which therefore still exists.
            TableUtils.createTableIfNotExists(connectionSource, VolumesSummarySection.class);
            TableUtils.createTableIfNotExists(connectionSource, VolumesSummaryItem.class);
            TableUtils.createTableIfNotExists(connectionSource, CircleGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, CircleGroupDistributor.class);
            TableUtils.createTableIfNotExists(connectionSource, CircleGroupDistributorVolume.class);
            TableUtils.createTableIfNotExists(connectionSource, CircleGroupBasicFilter.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpandedTeam.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpandedTeamDistributor.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpandedTeamDistributorVolume.class);
            TableUtils.createTableIfNotExists(connectionSource, ExpandedTeamBasicFilter.class);
            TableUtils.createTableIfNotExists(connectionSource, ExecutiveBreakaway.class);
            TableUtils.createTableIfNotExists(connectionSource, ExecutiveBreakawayDistributor.class);
            TableUtils.createTableIfNotExists(connectionSource, ExecutiveBreakawayDistributorVolume.class);
            TableUtils.createTableIfNotExists(connectionSource, ExecutiveBreakawayBasicFilter.class);
            TableUtils.createTableIfNotExists(connectionSource, GPSReport.class);
            TableUtils.createTableIfNotExists(connectionSource, GPSReportScorecard.class);
        } catch (final SQLException e) {
            FileManager.logError(e);
        }
    }
    
	/**
	 * Wipes every table by running deleteTables and then createTables. Each logs its own errors
	 * and returns, so the create step still runs after a failed drop, and createTableIfNotExists
	 * passes over any table that survived.
	 */
	public void clearTables() {
		deleteTables(connectionSource);
        createTables(connectionSource);
	}

    /**
     * Releases one user taken by getHelper; each close must match one earlier getHelper. Only when
     * the count returns to zero does it close the underlying connection, drop the cached DAO
     * references and clear helper. Example: with usageCounter at 2, the first close leaves 1 and
     * the database open; the second reaches 0 and shuts it.
     */
    @Override
    public void close() {
        // Same lock as the static synchronized getHelper, so no new user can be counted between
        // the decrement and helper being cleared.
        synchronized (VolumesDBHelper.class) {
        if (usageCounter.decrementAndGet() == 0) {
            super.close();
            
            // Setting a cached reference to null means its getter calls getDao again on next use
            // instead of returning a DAO tied to the connection source just closed.
            mVolumesSummarySectionStringDao = null;
            mVolumesSummaryItemIntegerDao = null;
            gpsReportScorecardIntegerDao = null;
            mOrderStringDao = null;
            mCommissionItemIntegerDao = null;
            mCircleGroupIntegerDao = null;
            mCircleGroupDistributorStringDao = null;
            mCircleGroupDistributorVolumeIntegerDao = null;
            mExpandedTeamIntegerDao = null;
            mExpandedTeamDistributorStringDao = null;
            mExpandedTeamDistributorVolumeIntegerDao = null;
            mExecutiveBreakawayIntegerDao = null;
            mExecutiveBreakawayDistributorStringDao = null;
            mExecutiveBreakawayDistributorVolumeIntegerDao = null;
            mContactDetailStringDao = null;
            mContactVolumeItemIntegerDao = null;
            mContactInfoItemStringDao = null;
            mContactDetailAccountManagerStringDao = null;
            mCGBasicFilterIntegerDao = null;
            mETBasicFilterIntegerDao = null;
            mEBBasicFilterIntegerDao = null;
            
            // Clearing helper makes the next getHelper build a new instance instead of returning
            // this closed one.
            helper = null;
        }
        }
    }

    /**
     * Lazy getter pattern shared by every get...Dao method here: on first use ask ORMLite's getDao
     * for the entity class and keep the result in the field, later calls return the cached DAO.
     * getDao can throw SQLException, which these getters pass on to the caller.
     */
    public Dao<CircleGroupBasicFilter, Integer> getCGBasicFilterDao() throws SQLException {
        if (mCGBasicFilterIntegerDao == null) {
            mCGBasicFilterIntegerDao = getDao(CircleGroupBasicFilter.class);
        }
        return mCGBasicFilterIntegerDao;
    }
    
    /**
     * Returns every stored circle group filter, or null when the query fails; an empty table gives
     * an empty list, so callers must tell the two apart.
     */
    public List<CircleGroupBasicFilter> getCGBasicFilters() {
        try {
            return getCGBasicFilterDao().queryForAll();
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }
    
    /**
     * Looks up the circle group row whose id is 0 and returns it, or null when no such row exists
     * or the query fails. saveCircleGroup recreates the table and inserts one object, so this read
     * finds that object only if its id is 0.
     */
    public CircleGroup getCircleGroup() {
        try {
            return getCircleGroupIntegerDao().queryForId(0);
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }

    public Dao<CircleGroupDistributor, String> getCircleGroupDistributorStringDao() throws SQLException {
        if (mCircleGroupDistributorStringDao == null) {
            mCircleGroupDistributorStringDao = getDao(CircleGroupDistributor.class);
        }
        return mCircleGroupDistributorStringDao;
    }

    public Dao<CircleGroupDistributorVolume, Integer> getCircleGroupDistributorVolumeIntegerDao() throws SQLException {
        if (mCircleGroupDistributorVolumeIntegerDao == null) {
            mCircleGroupDistributorVolumeIntegerDao = getDao(CircleGroupDistributorVolume.class);
        }
        return mCircleGroupDistributorVolumeIntegerDao;
    }
    
    /**
     * Downline rows for the circle group view: passes the group type "circlegroup" on to
     * getDownlineFilter, which hands it with the other arguments to DownLineDBUtils to build the
     * query text.
     */
    public ArrayList<TempDownLine> getCircleGroupDistributors(final String eid, final String did, int levelFrom, int levelTo,final String filter){
        return getDownlineFilter(eid, did, levelFrom,  levelTo,  filter,"circlegroup");
    }

    public Dao<CircleGroup, Integer> getCircleGroupIntegerDao() throws SQLException {
        if (mCircleGroupIntegerDao == null) {
            mCircleGroupIntegerDao = getDao(CircleGroup.class);
        }
        return mCircleGroupIntegerDao;
    }

    /**
     * All stored commission items, or null when the query fails; saveCommissionItems replaces this
     * whole set on each save.
     */
    public Collection<CommissionItem> getCommissionItemCollection() {
        try {
            return getCommissionItemIntegerDao().queryForAll();
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }
    
    public Dao<CommissionItem, Integer> getCommissionItemIntegerDao() throws SQLException {
        if (mCommissionItemIntegerDao == null) {
            mCommissionItemIntegerDao = getDao(CommissionItem.class);
        }
        return mCommissionItemIntegerDao;
    }
    
    /**
     * Finds a contact by its String id; returns null when absent or on error. saveContactDetails
     * never drops this table, so contacts saved earlier stay readable next to newer ones.
     */
    public ContactDetail getContactDetail(final String id) {
        try {
            return getContactDetailStringDao().queryForId(id);
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }

    public Dao<ContactDetailAccountManager, String> getContactDetailAccountManagerStringDao() throws SQLException {
        if (mContactDetailAccountManagerStringDao == null) {
            mContactDetailAccountManagerStringDao = getDao(ContactDetailAccountManager.class);
        }
        return mContactDetailAccountManagerStringDao;
    }

    public Dao<ContactDetail, String> getContactDetailStringDao() throws SQLException {
        if (mContactDetailStringDao == null) {
            mContactDetailStringDao = getDao(ContactDetail.class);
        }
        return mContactDetailStringDao;
    }

    public Dao<ContactInfoItem, Integer> getContactInfoItemIntegerDao() throws SQLException {
        if (mContactInfoItemStringDao == null) {
            mContactInfoItemStringDao = getDao(ContactInfoItem.class);
        }
        return mContactInfoItemStringDao;
    }

    public Dao<ContactVolumeItem, Integer> getContactVolumeItemIntegerDao() throws SQLException {
        if (mContactVolumeItemIntegerDao == null) {
            mContactVolumeItemIntegerDao = getDao(ContactVolumeItem.class);
        }
        return mContactVolumeItemIntegerDao;
    }
    /**
     * Runs the raw SQL built by DownLineDBUtils and turns each result row into a TempDownLine.
     * Columns are read by position 0 to 15, so the select list built there must keep this exact
     * order; adding or moving a column shifts every field read after it. Selection arguments are
     * null, so every parameter is already part of the query text. An empty result returns an empty
     * list, not null.
     */
    public ArrayList<TempDownLine> getDownlineFilter(final String eid, final String did,int levelFrom, int levelTo,String filter ,String groupType) {
        // getReadableDatabase opens the helper's database if needed; the database belongs to this
        // helper and stays open, and only the cursor is closed below.
        final SQLiteDatabase db = getReadableDatabase();
        final ArrayList<TempDownLine> contenList = new ArrayList<TempDownLine>();
        final Cursor cursor = db.rawQuery(DownLineDBUtils.getRawQueryForDistributors(eid, did, levelFrom, levelTo, filter, groupType), null);
       // moveToFirst returns false on an empty result, so the do-while body never runs for zero
       // rows.
       if(cursor.moveToFirst()){
            do {
                TempDownLine tempLine = new TempDownLine();
                // Positions 0 to 8 are copied as plain strings; any of them is null when its
                // column holds SQL NULL.
                tempLine.id = cursor.getString(0);
                tempLine.key = cursor.getString(1);
                tempLine.eid = cursor.getString(2);
                tempLine.did = cursor.getString(3);
                tempLine.level = cursor.getString(4);
                tempLine.localName = cursor.getString(5);
                tempLine.name = cursor.getString(6);
                tempLine.subRank = cursor.getString(7);
                tempLine.title = cursor.getString(8);
                
                // @formatter:off
                final String flagString = cursor.getString(9);
                tempLine.flags = (flagString != null) 
                					? flagString.replace("[", "").replace("]", "").replace(" ", "").split(",")
                					: null;
                // Columns 10 to 15 hold parallel lists joined with ';'. Example: type "A;B" and
                // value "1;2" give {"A","B"} and {"1","2"}, so index i in each array belongs to
                // the same entry. These columns must never be NULL: split is called without a
                // check, and a NULL would throw NullPointerException out of this method.
                tempLine.type = cursor.getString(10).split(";");
                tempLine.value = cursor.getString(11).split(";");
                tempLine.warn = cursor.getString(12).split(";");
                // The word "empty" marks a blank entry and is turned into "" after splitting.
                // Using a word keeps the slot: String.split drops trailing empty strings, so "x;;"
                // would give one element, while "x;empty;empty" gives three and ends as
                // {"x","",""}, keeping warn aligned with type and value.
                for (int i = 0; i < tempLine.warn.length; i++) {
                	if ("empty".equals(tempLine.warn[i])) {
                		tempLine.warn[i] = "";
                	}
				}
                
                // Hints use the same placeholder as warn, with the same result: "empty;tip"
                // becomes {"", "tip"}, so hint[i] still lines up with type[i].
                tempLine.hint = cursor.getString(13).split(";");
                for (int i = 0; i < tempLine.hint.length; i++) {
                	if ("empty".equals(tempLine.hint[i])) {
                		tempLine.hint[i] = "";
                	}
				}
                // volumeTarget and minRequired are split with no placeholder handling; a literal
                // "empty" entry stays as that word in these two arrays.
                tempLine.volumeTarget = cursor.getString(14).split(";");
                tempLine.minRequired = cursor.getString(15).split(";");
                // @formatter:on
                contenList.add(tempLine);
            } while (cursor.moveToNext());
        }
        // The cursor is closed once the last row is read; the TempDownLine objects hold their own
        // String references, so the list stays usable after closing.
        cursor.close();

        return contenList;
    }
    
    /**
     * All executive breakaway filters, or null when the query fails; an empty table gives an empty
     * list.
     */
    public List<ExecutiveBreakawayBasicFilter> getEBBasicFilters() {
        try {
            return getEBBasicFilterDao().queryForAll();
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }
    
    public Dao<ExecutiveBreakawayBasicFilter, Integer> getEBBasicFilterDao() throws SQLException {
        if (mEBBasicFilterIntegerDao == null) {
            mEBBasicFilterIntegerDao = getDao(ExecutiveBreakawayBasicFilter.class);
        }
        return mEBBasicFilterIntegerDao;
    }
    
    public Dao<ExpandedTeamBasicFilter, Integer> getETBasicFilterDao() throws SQLException {
        if (mETBasicFilterIntegerDao == null) {
            mETBasicFilterIntegerDao = getDao(ExpandedTeamBasicFilter.class);
        }
        return mETBasicFilterIntegerDao;
    }
    
    /**
     * All expanded team filters, or null when the query fails; an empty table gives an empty list.
     */
    public List<ExpandedTeamBasicFilter> getETBasicFilters() {
        try {
            return getETBasicFilterDao().queryForAll();
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }
    /**
     * Downline rows for the executive breakaway view, with group type "executiveba" passed through
     * to the query builder.
     */
    public ArrayList<TempDownLine> getExecutiveBADistributors(final String eid, final String did,int levelFrom, int levelTo,String filter){
        return getDownlineFilter(eid, did, levelFrom,  levelTo,  filter,"executiveba");
    }
    /**
     * Returns the executive breakaway row whose id is 0, or null when there is none or the query
     * fails; the same fixed id lookup as getCircleGroup.
     */
    public ExecutiveBreakaway getExecutiveBreakaway() {
        try {
            return getExecutiveBreakawayIntegerDao().queryForId(0);
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }

    public Dao<ExecutiveBreakawayDistributor, String> getExecutiveBreakawayDistributorStringDao() throws SQLException {
        if (mExecutiveBreakawayDistributorStringDao == null) {
            mExecutiveBreakawayDistributorStringDao = getDao(ExecutiveBreakawayDistributor.class);
        }
        return mExecutiveBreakawayDistributorStringDao;
    }

    public Dao<ExecutiveBreakawayDistributorVolume, Integer> getExecutiveBreakawayDistributorVolumeIntegerDao() throws SQLException {
        if (mExecutiveBreakawayDistributorVolumeIntegerDao == null) {
            mExecutiveBreakawayDistributorVolumeIntegerDao = getDao(ExecutiveBreakawayDistributorVolume.class);
        }
        return mExecutiveBreakawayDistributorVolumeIntegerDao;
    }

    public Dao<ExecutiveBreakaway, Integer> getExecutiveBreakawayIntegerDao() throws SQLException {
        if (mExecutiveBreakawayIntegerDao == null) {
            mExecutiveBreakawayIntegerDao = getDao(ExecutiveBreakaway.class);
        }
        return mExecutiveBreakawayIntegerDao;
    }
    
    /**
     * Returns the expanded team row whose id is 0, or null when there is none or the query fails.
     */
    public ExpandedTeam getExpandedTeam() {
        try {
            return getExpandedTeamIntegerDao().queryForId(0);
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }

    public Dao<ExpandedTeamDistributor, String> getExpandedTeamDistributorStringDao() throws SQLException {
        if (mExpandedTeamDistributorStringDao == null) {
            mExpandedTeamDistributorStringDao = getDao(ExpandedTeamDistributor.class);
        }
        return mExpandedTeamDistributorStringDao;
    }
    
    public Dao<ExpandedTeamDistributorVolume, Integer> getExpandedTeamDistributorVolumeIntegerDao() throws SQLException {
        if (mExpandedTeamDistributorVolumeIntegerDao == null) {
            mExpandedTeamDistributorVolumeIntegerDao = getDao(ExpandedTeamDistributorVolume.class);
        }
        return mExpandedTeamDistributorVolumeIntegerDao;
    }

    /**
     * Downline rows for the expanded team view, with group type "expandedteam" passed through to
     * the query builder.
     */
    public ArrayList<TempDownLine> getExpandedTeamDistributors(final String eid, final String did,int levelFrom, int levelTo,String filter){
        return getDownlineFilter(eid, did, levelFrom,  levelTo,  filter,"expandedteam");
    }

    public Dao<ExpandedTeam, Integer> getExpandedTeamIntegerDao() throws SQLException {
        if (mExpandedTeamIntegerDao == null) {
            mExpandedTeamIntegerDao = getDao(ExpandedTeam.class);
        }
        return mExpandedTeamIntegerDao;
    }

    /**
     * Returns the first GPS report in the order queryForAll yields, or null when the table is
     * empty or the query fails. After saveGpsReport the table holds just the single report it
     * wrote, so this read returns that one.
     */
    public GPSReport getGpsReport() {
        try {
            final List<GPSReport> results = getGpsReportStringDao().queryForAll();
            return (results != null && results.size() > 0) ? results.get(0) : null;
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }

    public Dao<GPSReportScorecard, Integer> getGpsReportScorecardIntegerDao() throws SQLException {
        if (gpsReportScorecardIntegerDao == null) {
            gpsReportScorecardIntegerDao = getDao(GPSReportScorecard.class);
        }
        return gpsReportScorecardIntegerDao;
    }
    
    public Dao<GPSReport, String> getGpsReportStringDao() throws SQLException {
        if (gpsReportStringDao == null) {
            gpsReportStringDao = getDao(GPSReport.class);
        }
        return gpsReportStringDao;
    }

    /**
     * All stored orders, or null when the query fails; saveOrders replaces this set wholesale.
     */
    public List<Order> getOrderCollection() {
        try {
            return getOrderStringDao().queryForAll();
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }
    
    public Dao<Order, String> getOrderStringDao() throws SQLException {
        if (mOrderStringDao == null) {
            mOrderStringDao = getDao(Order.class);
        }
        return mOrderStringDao;
    }
    
    /**
     * Returns the first stored summary, or null when the table is empty or the query fails;
     * saveVolumesSummary rebuilds the table before writing one summary, so that summary is what
     * this returns.
     */
    public VolumesSummary getVolumesSummary() {
        try {
            final List<VolumesSummary> results = getVolumesSummaryStringDao().queryForAll();
            return (results != null && results.size() > 0) ? results.get(0) : null;
        } catch (final SQLException e) {
            FileManager.logError(e);
            return null;
        }
    }
    
    public Dao<VolumesSummaryItem, Integer> getVolumesSummaryItemIntegerDao() throws SQLException {
        if (mVolumesSummaryItemIntegerDao == null) {
            mVolumesSummaryItemIntegerDao = getDao(VolumesSummaryItem.class);
        }
        return mVolumesSummaryItemIntegerDao;
    }
    
    public Dao<VolumesSummarySection, String> getVolumesSummarySectionStringDao() throws SQLException {
        if (mVolumesSummarySectionStringDao == null) {
            mVolumesSummarySectionStringDao = getDao(VolumesSummarySection.class);
        }
        return mVolumesSummarySectionStringDao;
    }
    
    public Dao<VolumesSummary, String> getVolumesSummaryStringDao() throws SQLException {
    	if (mVolumesSummaryStringDao == null) {
    		mVolumesSummaryStringDao = getDao(VolumesSummary.class);
    	}
        return mVolumesSummaryStringDao;
    }

    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    /**
     * Performs no migration: any stored version below 16 loses all cached rows, which the save
     * methods refill later. Example: a database at version 12 opened with version 16 has every
     * table dropped and recreated with the current layout.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource, final int oldVersion,
            final int newVersion) {
        // Compares against the literal 16, not DATABASE_VERSION; if DATABASE_VERSION is raised
        // while this stays 16, a database already at version 16 is upgraded without any table
        // being rebuilt.
        if (oldVersion < 16) {
            "from ".concat(String.valueOf(oldVersion)).concat(" to ").concat(String.valueOf(DATABASE_VERSION));
            // Dropping before creating matters: createTableIfNotExists alone would keep an old
            // table with its old columns.
            deleteTables(connectionSource);
            createTables(connectionSource);
        }
    }

    /**
     * Replaces the stored circle group as a whole: its four tables are dropped and recreated, then
     * the group row, its filters, and its distributors with their volumes are inserted. A null
     * argument leaves the stored data as it was. Any exception is logged here, so a failure
     * partway can leave these tables empty or partly filled.
     */
    public void saveCircleGroup(final CircleGroup circleGroup) {
        if (circleGroup != null) {
            try {
                final long start = System.nanoTime();
                // createTable, unlike createTableIfNotExists, throws when the table exists, so
                // each one relies on the drop directly before it; moving a drop after its create
                // would make the save fail at that table.
                TableUtils.dropTable(getConnectionSource(), CircleGroup.class, true);
                TableUtils.createTable(getConnectionSource(), CircleGroup.class);
                TableUtils.dropTable(getConnectionSource(), CircleGroupDistributor.class, true);
                TableUtils.createTable(getConnectionSource(), CircleGroupDistributor.class);
                TableUtils.dropTable(getConnectionSource(), CircleGroupDistributorVolume.class, true);
                TableUtils.createTable(getConnectionSource(), CircleGroupDistributorVolume.class);
                TableUtils.dropTable(getConnectionSource(), CircleGroupBasicFilter.class, true);
                TableUtils.createTable(getConnectionSource(), CircleGroupBasicFilter.class);
                // The group row is written before its children, so the circleGroup reference each
                // filter and distributor stores points at a row that already exists.
                final Dao<CircleGroup, Integer> cgDao = getCircleGroupIntegerDao();
                cgDao.create(circleGroup);
                // Filters go in before distributors. Both helpers log their own errors and return
                // normally, so a failed filter batch does not stop the distributor batch.
                saveCircleGroupBasicFilter(circleGroup, circleGroup.getFilters(), getCGBasicFilterDao());
                saveCircleGroupDistributors(circleGroup, circleGroup.getDist(), getCircleGroupDistributorStringDao(), getCircleGroupDistributorVolumeIntegerDao());
                final long stop = System.nanoTime();
                "Total time to insert data ".concat(String.valueOf((stop - start) * 0.000000001)).concat("seconds");
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Inserts each filter after pointing its circleGroup field at the parent, so the stored row
     * carries the parent reference. callBatchTasks runs the whole loop as one ORMLite batch; an
     * exception inside ends the loop and is logged here. A null collection writes nothing; an
     * empty one runs an empty batch.
     */
    public void saveCircleGroupBasicFilter(final CircleGroup circleGroup, final Collection<CircleGroupBasicFilter> filters,
            final Dao<CircleGroupBasicFilter, Integer> cgBasicFilterDao) {
        if (filters != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final CircleGroupBasicFilter filter : filters) {
                            filter.circleGroup = circleGroup;
                            cgBasicFilterDao.create(filter);
                        }
                        // A Callable<Void> must still return something, and null is the only value
                        // of type Void.
                        return null;
                    }
                };
                cgBasicFilterDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Writes one distributor's volume rows, each linked to that distributor through volume.dist.
     * It is called from inside the distributor batch of saveCircleGroupDistributors, right after
     * the distributor row is created.
     */
    public void saveCircleGroupDistributorVolumes(final CircleGroupDistributor circleGroupDistributor,
            final Collection<CircleGroupDistributorVolume> volumes,
            final Dao<CircleGroupDistributorVolume, Integer> circleGroupDistributorVolumeIntegerDao) {
        if (volumes != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final CircleGroupDistributorVolume volume : volumes) {
                            volume.dist = circleGroupDistributor;
                            circleGroupDistributorVolumeIntegerDao.create(volume);
                        }
                        return null;
                    }
                };
                circleGroupDistributorVolumeIntegerDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Writes each distributor with text forms of its filters and flags, then its volume rows, all
     * inside one batch on the distributor DAO. Per distributor the order matters: the distributor
     * row is created before its volumes are linked to it.
     */
    public void saveCircleGroupDistributors(final CircleGroup circleGroup, final Collection<CircleGroupDistributor> distributors,
            final Dao<CircleGroupDistributor, String> circleGroupDistributorStringDao,
            final Dao<CircleGroupDistributorVolume, Integer> circleGroupDistributorVolumeIntegerDao) {
        if (distributors != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final CircleGroupDistributor distributor : distributors) {
                            distributor.circleGroup = circleGroup;
                            // Arrays.toString turns {"A", "B"} into "[A, B]", the form
                            // getDownlineFilter takes apart again for flags. A null filters array
                            // becomes the four-character text "null"; a null flags array is stored
                            // as SQL NULL.
                            distributor.filter = Arrays.toString(distributor.filters);
                            distributor.flag = distributor.flags != null ? Arrays.toString(distributor.flags) : null;
                            circleGroupDistributorStringDao.create(distributor);
                            // Volumes for this distributor are written before the next
                            // distributor; errors there are logged inside
                            // saveCircleGroupDistributorVolumes, so this loop moves on to the next
                            // distributor.
                            saveCircleGroupDistributorVolumes(distributor, distributor.getVolume(), circleGroupDistributorVolumeIntegerDao);
                        }
                        return null;
                    }
                };
                circleGroupDistributorStringDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Replaces all commission items: the table is dropped and recreated, then the whole collection
     * is inserted in one batch. A null collection keeps the old rows; an empty one leaves the
     * table empty.
     */
    public void saveCommissionItems(final Collection<CommissionItem> commissionItems) {
        if (commissionItems != null) {
            try {
                final long timeNow = System.nanoTime();
                TableUtils.dropTable(getConnectionSource(), CommissionItem.class, true);
                TableUtils.createTable(getConnectionSource(), CommissionItem.class);
                final Dao<CommissionItem, Integer> commItemDao = getCommissionItemIntegerDao();
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final CommissionItem commImte : commissionItems) {
                            commItemDao.create(commImte);
                        }
                        return null;
                    }
                };
                commItemDao.callBatchTasks(callable);
                final long timeAfter = System.nanoTime();
                "Total time to insert data ".concat(String.valueOf((timeAfter - timeNow) * 0.000000001)).concat("seconds");
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Upserts each account manager linked to contactDetail: createOrUpdate updates the row with
     * the same String id or inserts a new one. Rows missing from the new collection are not
     * removed, since this table is not dropped on save.
     */
    public void saveContactAccountManager(final ContactDetail contactDetail,
            final Collection<ContactDetailAccountManager> itemCollection,
            final Dao<ContactDetailAccountManager, String> contactDetailAccountManagerStringDao) {
        if (itemCollection != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						for (final ContactDetailAccountManager item : itemCollection) {
                            item.contactDetail = contactDetail;
			                contactDetailAccountManagerStringDao.createOrUpdate(item);
		                }
		                return null;
					}
                };
                contactDetailAccountManagerStringDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }
    
    /**
     * Merges one contact into the cache instead of replacing tables: the contact row is upserted
     * by id, then its info items, account managers and volume items are saved. Contacts already
     * stored under other ids are kept. Each child helper logs its own failures, so a failure in
     * one child set does not stop the next.
     */
    public void saveContactDetails(final ContactDetail contactDetail) {
        if (contactDetail != null) {
            try {
                final long timeNow = System.nanoTime();
                final Dao<ContactDetail, String> contactDetailDao = getContactDetailStringDao();
                contactDetailDao.createOrUpdate(contactDetail);
                saveContactInfo(contactDetail, contactDetail.getContactInfo(), getContactInfoItemIntegerDao());
                saveContactAccountManager(contactDetail, contactDetail.getPrimaryAM(), getContactDetailAccountManagerStringDao());
                saveContactVolumeItems(contactDetail, contactDetail.getVolume(), getContactVolumeItemIntegerDao());
                final long timeAfter = System.nanoTime();
                "Total time to insert data ".concat(String.valueOf((timeAfter - timeNow) * 0.000000001)).concat("seconds");
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Matches incoming info items to this contact's stored rows by position. Stored rows are read
     * with a contactDetail_id filter in whatever order the query returns them; the i-th incoming
     * item takes the id of the i-th stored row and overwrites it, and items past the stored count
     * are inserted. Example: stored ids 7 and 9 with three incoming items update rows 7 and 9 and
     * create a third. With fewer incoming items than stored rows, the extra stored rows remain.
     */
    public void saveContactInfo(final ContactDetail contactDetail, final Collection<ContactInfoItem> itemCollection,
            final Dao<ContactInfoItem, Integer> contactInfoItemIntegerDao) {
        if (itemCollection != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						// "contactDetail_id" is ORMLite's default column name for the foreign
						// field contactDetail (field name plus "_id"); if the field or its column
						// name changes, this filter matches no rows and every incoming item is
						// inserted as new.
						final Where<ContactInfoItem, Integer> where = contactInfoItemIntegerDao.queryBuilder().where();
						where.eq("contactDetail_id", contactDetail.id); //$NON-NLS-1$
						final List<ContactInfoItem> dbItems = where.query();
						int index = 0;
						for (final ContactInfoItem item : itemCollection) {
							// index advances only when a stored row is taken, so once the stored
							// rows run out every later item gets null and is created.
							final ContactInfoItem dbItem = index < dbItems.size() ? dbItems.get(index++) : null;

							item.contactDetail = contactDetail;
							if (dbItem != null) {
								// reuse the stored row's id so the new values overwrite it
								item.id = dbItem.id;
								contactInfoItemIntegerDao.update(item);
							} else {
								// createIfNotExists looks up the item's own id first and inserts
								// only when no row with that id is found.
								contactInfoItemIntegerDao.createIfNotExists(item);
							}
						}
						return null;
					}
                };
                contactInfoItemIntegerDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }
    
    /**
     * Same positional merge as saveContactInfo, applied to this contact's volume items. Example:
     * one stored row with id 4 and two incoming items update row 4 and insert the second item.
     */
    public void saveContactVolumeItems(final ContactDetail contactDetail, final Collection<ContactVolumeItem> itemCollection,
            final Dao<ContactVolumeItem, Integer> contactVolumeItemIntegerDao) {
        if (itemCollection != null) {
            try {
            	final Callable<Void> callable = new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						final Where<ContactVolumeItem, Integer> where = contactVolumeItemIntegerDao.queryBuilder().where();
						where.eq("contactDetail_id", contactDetail.id); //$NON-NLS-1$
						final List<ContactVolumeItem> dbItems = where.query();
						int index = 0;
						for (final ContactVolumeItem item : itemCollection) {
							final ContactVolumeItem dbItem = index < dbItems.size() ? dbItems.get(index++) : null;
							item.contactDetail = contactDetail;
							if (dbItem != null) {
								// Taking the stored id turns update into an overwrite of that
								// exact row; update matches on the id the item carries.
								item.id = dbItem.id;
								contactVolumeItemIntegerDao.update(item);
							} else {
								contactVolumeItemIntegerDao.createIfNotExists(item);
							}
						}
						return null;
					} 
				};
				contactVolumeItemIntegerDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Replaces the stored executive breakaway the same way saveCircleGroup does: rebuild its four
     * tables, insert the root row, then filters, then distributors with their volumes. Null input
     * leaves the stored data alone, and any exception is logged.
     */
    public void saveExecutiveBreakaway(final ExecutiveBreakaway executiveBreakaway) {
        if (executiveBreakaway != null) {
            try {
                final long timeNow = System.nanoTime();
                TableUtils.dropTable(getConnectionSource(), ExecutiveBreakaway.class, true);
                TableUtils.createTable(getConnectionSource(), ExecutiveBreakaway.class);
                TableUtils.dropTable(getConnectionSource(), ExecutiveBreakawayDistributor.class, true);
                TableUtils.createTable(getConnectionSource(), ExecutiveBreakawayDistributor.class);
                TableUtils.dropTable(getConnectionSource(), ExecutiveBreakawayDistributorVolume.class, true);
                TableUtils.createTable(getConnectionSource(), ExecutiveBreakawayDistributorVolume.class);
                TableUtils.dropTable(getConnectionSource(), ExecutiveBreakawayBasicFilter.class, true);
                TableUtils.createTable(getConnectionSource(), ExecutiveBreakawayBasicFilter.class);
                // The breakaway row is created first so the executiveBreakaway reference set on
                // each child points at a stored row.
                final Dao<ExecutiveBreakaway, Integer> breakDao = getExecutiveBreakawayIntegerDao();
                breakDao.create(executiveBreakaway);
                saveExecutiveBreakawayBasicFilter(executiveBreakaway, executiveBreakaway.getFilters(), getEBBasicFilterDao());
                saveExecutiveDistributors(executiveBreakaway, executiveBreakaway.getDist(), getExecutiveBreakawayDistributorStringDao(), getExecutiveBreakawayDistributorVolumeIntegerDao());
                final long timeAfter = System.nanoTime();
                "Total time to insert data ".concat(String.valueOf((timeAfter - timeNow) * 0.000000001)).concat("seconds");
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Inserts each filter in one batch after linking it to the breakaway through
     * filter.executiveBreakaway. A null collection writes nothing; an exception ends the batch and
     * is logged.
     */
    public void saveExecutiveBreakawayBasicFilter(final ExecutiveBreakaway executiveBreakaway, final Collection<ExecutiveBreakawayBasicFilter> filters,
            final Dao<ExecutiveBreakawayBasicFilter, Integer> ebBasicFilterDao) {
        if (filters != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final ExecutiveBreakawayBasicFilter filter : filters) {
                            filter.executiveBreakaway = executiveBreakaway;
                            ebBasicFilterDao.create(filter);
                        }
                        return null;
                    }
                };
                ebBasicFilterDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Writes one executive breakaway distributor's volume rows in a batch, each linked through
     * volume.dist; called from inside the distributor batch right after that distributor is
     * created.
     */
    public void saveExecutiveDistributorVolumes(final ExecutiveBreakawayDistributor executiveBreakawayDistributor,
            final Collection<ExecutiveBreakawayDistributorVolume> volumes,
            final Dao<ExecutiveBreakawayDistributorVolume, Integer> executiveBreakawayDistributorVolumeIntegerDao) {
        if (volumes != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final ExecutiveBreakawayDistributorVolume volume : volumes) {
                            volume.dist = executiveBreakawayDistributor;
                            executiveBreakawayDistributorVolumeIntegerDao.create(volume);
                        }
                        return null;
                    }
                };
                executiveBreakawayDistributorVolumeIntegerDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Same steps as saveCircleGroupDistributors: link each distributor to the breakaway, store
     * filters as Arrays.toString text (a null array becomes the text "null") and flags as text or
     * SQL NULL, create the row, then write its volumes.
     */
    public void saveExecutiveDistributors(final ExecutiveBreakaway executiveBreakaway, final Collection<ExecutiveBreakawayDistributor> distributors,
            final Dao<ExecutiveBreakawayDistributor, String> executiveBreakawayDistributorStringDao,
            final Dao<ExecutiveBreakawayDistributorVolume, Integer> executiveBreakawayDistributorVolumeIntegerDao) {
        if (distributors != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final ExecutiveBreakawayDistributor distributor : distributors) {
                            distributor.executiveBreakaway = executiveBreakaway;
                            distributor.filter = Arrays.toString(distributor.filters);
                            distributor.flag = distributor.flags != null ? Arrays.toString(distributor.flags) : null;
                            executiveBreakawayDistributorStringDao.create(distributor);
                            saveExecutiveDistributorVolumes(distributor, distributor.getVolume(), executiveBreakawayDistributorVolumeIntegerDao);
                        }
                        return null;
                    }
                };
                executiveBreakawayDistributorStringDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Replaces the stored expanded team with the same rebuild-then-insert sequence: drop and
     * recreate its four tables, create the team row, then its filters, then its distributors with
     * their volumes. Null input leaves stored data alone; exceptions are logged.
     */
    public void saveExpandedTeam(final ExpandedTeam expandedTeam) {
        if (expandedTeam != null) {
            try {
                final long timeNow = System.nanoTime();
                TableUtils.dropTable(getConnectionSource(), ExpandedTeam.class, true);
                TableUtils.createTable(getConnectionSource(), ExpandedTeam.class);
                TableUtils.dropTable(getConnectionSource(), ExpandedTeamDistributor.class, true);
                TableUtils.createTable(getConnectionSource(), ExpandedTeamDistributor.class);
                TableUtils.dropTable(getConnectionSource(), ExpandedTeamDistributorVolume.class, true);
                TableUtils.createTable(getConnectionSource(), ExpandedTeamDistributorVolume.class);
                TableUtils.dropTable(getConnectionSource(), ExpandedTeamBasicFilter.class, true);
                TableUtils.createTable(getConnectionSource(), ExpandedTeamBasicFilter.class);
                final Dao<ExpandedTeam, Integer> expTeamDao = getExpandedTeamIntegerDao();
                expTeamDao.create(expandedTeam);
                saveExpandedTeamBasicFilter(expandedTeam, expandedTeam.getFilters(), getETBasicFilterDao());
                saveExpandedTeamDistributors(expandedTeam, expandedTeam.getDist(), getExpandedTeamDistributorStringDao(), getExpandedTeamDistributorVolumeIntegerDao());
                final long timeAfter = System.nanoTime();
                "Total time to insert data ".concat(String.valueOf((timeAfter - timeNow) * 0.000000001)).concat("seconds");
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Inserts each expanded team filter in one batch after linking it through filter.expandedTeam;
     * a null collection writes nothing.
     */
    public void saveExpandedTeamBasicFilter(final ExpandedTeam expandedTeam,
            final Collection<ExpandedTeamBasicFilter> filters,
            final Dao<ExpandedTeamBasicFilter, Integer> etBasicFilterDao) {
        if (filters != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final ExpandedTeamBasicFilter filter : filters) {
                            filter.expandedTeam = expandedTeam;
                            etBasicFilterDao.create(filter);
                        }
                        return null;
                    }
                };
                etBasicFilterDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Writes one expanded team distributor's volume rows in a batch, each linked through
     * volume.dist; called from inside the distributor batch right after that distributor row
     * exists.
     */
    public void saveExpandedTeamDistributorVolumes(final ExpandedTeamDistributor expandedTeamDistributor,
            final Collection<ExpandedTeamDistributorVolume> volumes,
            final Dao<ExpandedTeamDistributorVolume, Integer> expandedTeamDistributorVolumeIntegerDao) {
        if (volumes != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final ExpandedTeamDistributorVolume volume : volumes) {
                            volume.dist = expandedTeamDistributor;
                            expandedTeamDistributorVolumeIntegerDao.create(volume);
                        }
                        return null;
                    }
                };
                expandedTeamDistributorVolumeIntegerDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Links each distributor to the expanded team, stores its filters and flags as Arrays.toString
     * text (flags as SQL NULL when absent), so getDownlineFilter can split the flags text apart
     * again, creates the row, then writes its volumes.
     */
    public void saveExpandedTeamDistributors(final ExpandedTeam expandedTeam, final Collection<ExpandedTeamDistributor> distributors,
            final Dao<ExpandedTeamDistributor, String> expandedTeamDistributorStringDao,
            final Dao<ExpandedTeamDistributorVolume, Integer> expandedTeamDistributorVolumeIntegerDao) {
        if (distributors != null) {
            try {
                final Callable<Void> callable = new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        for (final ExpandedTeamDistributor distributor : distributors) {
                            distributor.expandedTeam = expandedTeam;
                            distributor.filter = Arrays.toString(distributor.filters);
                            distributor.flag = distributor.flags != null ? Arrays.toString(distributor.flags) : null;
                            expandedTeamDistributorStringDao.create(distributor);
                            saveExpandedTeamDistributorVolumes(distributor, distributor.getVolume(), expandedTeamDistributorVolumeIntegerDao);
                        }
                        return null;
                    }
                };
                expandedTeamDistributorStringDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Replaces the GPS report: both its tables are rebuilt, the report is written with
     * createOrUpdate, and its scorecards are inserted. Only SQLException is caught here, so any
     * other exception from these calls reaches the caller; scorecard errors are logged inside
     * saveGpsScoreCards.
     */
    public void saveGpsReport(final GPSReport gpsReport) {
        if (gpsReport != null) {
            try {
                final long timeNow = System.nanoTime();
                TableUtils.dropTable(getConnectionSource(), GPSReport.class, true);
                TableUtils.createTable(getConnectionSource(), GPSReport.class);
                TableUtils.dropTable(getConnectionSource(), GPSReportScorecard.class, true);
                TableUtils.createTable(getConnectionSource(), GPSReportScorecard.class);
                final Dao<GPSReport, String> gpsReportDao = getGpsReportStringDao();
                // On the freshly created table no row matches the report's id, so createOrUpdate
                // inserts it.
                gpsReportDao.createOrUpdate(gpsReport);
                saveGpsScoreCards(gpsReport, gpsReport.getScore(), getGpsReportScorecardIntegerDao());
                final long timeAfter = System.nanoTime();
                "Total time to insert data ".concat(String.valueOf((timeAfter - timeNow) * 0.000000001)).concat("seconds");
            } catch (final SQLException e) {
                FileManager.logError(e);
            }
        }
    }
    
    /**
     * Inserts each scorecard in one batch after linking it to the report through item.gpsReport; a
     * null collection writes nothing and an exception ends the batch and is logged.
     */
    public void saveGpsScoreCards(final GPSReport gpsReport,
            final Collection<GPSReportScorecard> scorecards,
            final Dao<GPSReportScorecard, Integer> gpsReportScorecardIntegerDao) {
        if (scorecards != null) {
            try {
            	final Callable<Void> callable = new Callable<Void>() {
					@Override
					public Void call() throws Exception {
		                for (final GPSReportScorecard item : scorecards) {
		                	item.gpsReport = gpsReport;
			                gpsReportScorecardIntegerDao.create(item);
		                }
		                return null;
					}
		        };
		        gpsReportScorecardIntegerDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }
    
    /**
     * Replaces all orders: the order table is dropped and recreated, then the collection is
     * inserted in one batch. A null collection keeps the old rows; an empty one leaves the table
     * empty.
     */
    public void saveOrders(final Collection<Order> orders) {
        if (orders != null) {
            try {
                final long timeNow = System.nanoTime();
                TableUtils.dropTable(getConnectionSource(), Order.class, true);
                TableUtils.createTable(getConnectionSource(), Order.class);
                final Dao<Order, String> orderDao = getOrderStringDao();
                final Callable<Void> callable = new Callable<Void>() {
					@Override
					public Void call() throws Exception {
		                for (final Order order : orders) {
		                	orderDao.create(order);
		                }
		                return null;
					}
		        };
		        orderDao.callBatchTasks(callable);
                final long timeAfter = System.nanoTime();
                "Total time to insert data ".concat(String.valueOf((timeAfter - timeNow) * 0.000000001)).concat("seconds");
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Rebuilds the three summary tables, writes the summary, then each section followed by its
     * items. Only SQLException is caught here, as in saveGpsReport; section and item errors are
     * logged by their own helpers.
     */
    public void saveVolumesSummary(final VolumesSummary summary) {
        if (summary != null) {
            try {
                final long timeNow = System.nanoTime();
                TableUtils.dropTable(getConnectionSource(), VolumesSummary.class, true);
                TableUtils.createTable(getConnectionSource(), VolumesSummary.class);
                TableUtils.dropTable(getConnectionSource(), VolumesSummarySection.class, true);
                TableUtils.createTable(getConnectionSource(), VolumesSummarySection.class);
                TableUtils.dropTable(getConnectionSource(), VolumesSummaryItem.class, true);
                TableUtils.createTable(getConnectionSource(), VolumesSummaryItem.class);
                final Dao<VolumesSummary, String> volSumDao = getVolumesSummaryStringDao();
                volSumDao.createOrUpdate(summary);
                saveVolumesSummarySection(summary, summary.getSection(), getVolumesSummarySectionStringDao(), getVolumesSummaryItemIntegerDao());
                final long timeAfter = System.nanoTime();
                "Total time to insert data ".concat(String.valueOf((timeAfter - timeNow) * 0.000000001)).concat("seconds");
            } catch (final SQLException e) {
                FileManager.logError(e);
            }
        }
    }
    
    /**
     * Inserts one section's items in a batch, each linked through item.section; called from inside
     * the section batch right after that section row is created.
     */
    public void saveVolumesSummaryItems(final VolumesSummarySection volumesSummarySection,
            final Collection<VolumesSummaryItem> items,
            final Dao<VolumesSummaryItem, Integer> volumesSummaryItemIntegerDao) {

        if (items != null) {
            try {
            	final Callable<Void> callable = new Callable<Void>() {
					@Override
					public Void call() throws Exception {
                		for (final VolumesSummaryItem item : items) {
                			item.section = volumesSummarySection;
                			volumesSummaryItemIntegerDao.create(item);
                		}
                		return null;
					}
                };
                volumesSummaryItemIntegerDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Creates each section linked to the summary, then at once writes that section's items, all
     * inside one batch on the section DAO. A section row always exists before its items are linked
     * to it, so each item's section reference points at a stored row.
     */
    public void saveVolumesSummarySection(final VolumesSummary volumesSummary,
            final Collection<VolumesSummarySection> sections,
            final Dao<VolumesSummarySection, String> volumesSummarySectionStringDao,
            final Dao<VolumesSummaryItem, Integer> volumesSummaryItemIntegerDao) {
        if (sections != null) {
            try {
            	final Callable<Void> callable = new Callable<Void>() {
					@Override
					public Void call() throws Exception {
		                for (final VolumesSummarySection section : sections) {
		                	section.summary = volumesSummary;
		                	volumesSummarySectionStringDao.create(section);
			                saveVolumesSummaryItems(section, section.getItem(), volumesSummaryItemIntegerDao);
		                }
		                return null;
					}
                };
                volumesSummarySectionStringDao.callBatchTasks(callable);
            } catch (final Exception e) {
                FileManager.logError(e);
            }
        }
    }
    
}
