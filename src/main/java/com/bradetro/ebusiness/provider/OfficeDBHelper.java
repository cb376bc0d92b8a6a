/*
 * Keeps a local SQLite copy of activity-stream filters and summaries, the dashboard, support
 * results and tasks, using ORMLite to map model classes to tables. Callers share one instance from
 * getHelper, and each such call must be paired with a close(), because only the close that brings
 * the usage count to zero closes the database and drops the cached DAOs. DAOs are fetched lazily
 * through getDao and kept in fields until that final close. Most save methods empty or recreate
 * the affected tables and then insert each entity and its child rows in batches, setting each
 * child's back-reference to its parent first. Readers use DAO queries or one raw SQL aggregate.
 * SQL failures are logged through FileManager.logError and turn into null or 0 results instead of
 * exceptions.
 */
package com.bradetro.ebusiness.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.ebusiness.model.ASFilterCategory;
import com.bradetro.ebusiness.model.AsSummary;
import com.bradetro.ebusiness.model.Dashboard;
import com.bradetro.ebusiness.model.Support;
import com.bradetro.ebusiness.model.Task;
import com.bradetro.ebusiness.profile.RoadMapItem;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** database helper for all the office entities */
public class OfficeDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "office.db";
    /**
     * onUpgrade only rebuilds when the old version is below 8, so raising this number without
     * changing onUpgrade leaves existing version-8 tables and data as they are.
     */
    private static final int DATABASE_VERSION = 8;

    /**
     * Counts the getHelper calls not yet matched by a close(); close() shuts the database only
     * when this drops to zero.
     */
    public static final AtomicInteger usageCounter = new AtomicInteger(0);
    public static final String TAG = OfficeDBHelper.class.getSimpleName();
    /**
     * The shared instance returned by getHelper; close() resets it to null on the last release, so
     * the next getHelper builds a fresh helper.
     */
    public static OfficeDBHelper helper = null;
    /**
     * The DAO fields start null, are filled on first use via getDao, and are nulled by the final
     * close() so they are fetched again against the reopened database.
     */
    public Dao<ASFilterCategory, String> mFilterCategoryDao = null;
    public Dao<ASFilterCategory.AsEventType, String> mAsEventTypeStringDao = null;
    public Dao<ASFilterCategory.ASFilterType, String> mFilterTypeDao = null;
    public Dao<Dashboard, Integer> mDashboardDao = null;
    public Dao<Dashboard.Metric, Integer> mDashboardMetricDao = null;
    public Dao<Dashboard.RoadMapType, String> mRoadMapTypesDao = null;
    public Dao<Dashboard.Volume, Integer> mDashboardVolumeDao = null;
    public Dao<Support, String> mSupportDao = null;
    public Dao<Support.ContactInfo, Integer> mSupportContactInfoDao = null;
    public Dao<Support.SupportResult, Integer> mSupportResultDao = null;
    public Dao<Task, Integer> mTasksDao = null;
    public Dao<AsSummary, String> mSummaryStringDao = null;

    /**
     * Building the helper directly bypasses the shared instance and the usage counter that
     * getHelper and close() keep.
     */
    public OfficeDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Static synchronized, so it locks the same class monitor that close() uses, keeping creation,
     * counting and teardown in step. For example, two getHelper calls followed by one close()
     * leave the count at 1 and the database open.
     */
    public static synchronized OfficeDBHelper getHelper(Context context) {
        if (helper == null) {
            helper = new OfficeDBHelper(context);
        }
        usageCounter.incrementAndGet();

        return helper;
    }

    /**
     * Empties all dashboard data by dropping and recreating the three child tables and the
     * Dashboard table; passing true to dropTable ignores errors such as a missing table. Any other
     * SQLException stops the remaining steps and is only logged.
     */
    public void cleanDashboard() {
        try {
            TableUtils.dropTable(getConnectionSource(), Dashboard.Metric.class, true);
            TableUtils.createTable(getConnectionSource(), Dashboard.Metric.class);

            TableUtils.dropTable(getConnectionSource(), Dashboard.Volume.class, true);
            TableUtils.createTable(getConnectionSource(), Dashboard.Volume.class);

            TableUtils.dropTable(getConnectionSource(), Dashboard.RoadMapType.class, true);
            TableUtils.createTable(getConnectionSource(), Dashboard.RoadMapType.class);

            TableUtils.dropTable(getConnectionSource(), Dashboard.class, true);
            TableUtils.createTable(getConnectionSource(), Dashboard.class);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /** rebuild table structures with no data*/
    public void clearTables() {
        // Uses the connection source inherited from OrmLiteSqliteOpenHelper.
        ConnectionSource source = connectionSource;

        // Dropping first matters, because createTables only creates tables that are missing and
        // would otherwise leave the old ones and their rows in place.
        deleteTables(source);

        createTables(source);
    }

    @Override
    public void close() {
        synchronized (OfficeDBHelper.class) {
        // Only the last user actually closes the database; earlier calls just decrement the
        // counter.
        if (usageCounter.decrementAndGet() == 0) {
            super.close();

            mTasksDao = null;
            mDashboardDao = null;
            mRoadMapTypesDao = null;
            mDashboardVolumeDao = null;
            mDashboardMetricDao = null;

            mFilterCategoryDao = null;
            mFilterTypeDao = null;

            mSupportResultDao = null;
            mSupportDao = null;
            mSupportContactInfoDao = null;

            mAsEventTypeStringDao = null;
            mSummaryStringDao = null;

            // Clearing the singleton lets a later getHelper build a new helper instead of
            // returning this closed one.
            helper = null;
        }
        }
    }

    /**
     * Creates every entity table that does not exist yet, grouped as activity stream, dashboard,
     * support and task. The Dashboard, SupportResult and Support tables are created before the
     * tables whose rows point to them. The first SQLException skips all remaining tables and is
     * only logged.
     */
    public final void createTables(ConnectionSource source) {
        try {
            //activity stream
            TableUtils.createTableIfNotExists(source, ASFilterCategory.class);
            TableUtils.createTableIfNotExists(source, ASFilterCategory.ASFilterType.class);
            TableUtils.createTableIfNotExists(source, ASFilterCategory.AsEventType.class);
            TableUtils.createTableIfNotExists(source, AsSummary.class);

            //dashboard
            TableUtils.createTableIfNotExists(source, Dashboard.class);
            TableUtils.createTableIfNotExists(source, Dashboard.RoadMapType.class);
            TableUtils.createTableIfNotExists(source, Dashboard.Metric.class);
            TableUtils.createTableIfNotExists(source, Dashboard.Volume.class);

            //support
            TableUtils.createTableIfNotExists(source, Support.SupportResult.class);
            TableUtils.createTableIfNotExists(source, Support.class);
            TableUtils.createTableIfNotExists(source, Support.ContactInfo.class);

            //task
            TableUtils.createTableIfNotExists(source, Task.class);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * task interface methods
     */

    public Task createTask(Task task) {
        // createIfNotExists looks the task up by its id and, if that row already exists, returns
        // the stored row without writing the given one. Returns null when the DAO call fails.
        Task toReturn = null;

        try {
            Dao<Task, Integer> dao = getTasksDao();
            toReturn = dao.createIfNotExists(task);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return toReturn;
    }

    /**
     * delete as summary
     */
    public int deleteAsSummaryList(Collection<AsSummary> asSummaryList) {
        // Returns the number of rows deleted, or 0 if the DAO call throws.
        int deleted = 0;

        try {
            Dao<AsSummary, String> dao = getAsSummaryDao();
            deleted = dao.delete(asSummaryList);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return deleted;
    }

    /**
     * Delete all tables in the db
     */
    public final void deleteTables(ConnectionSource source) {
        // Each drop passes true to ignore errors, so a table that was never created is skipped.
        // Any other SQLException ends the loop of drops early and is logged, which can leave some
        // tables in place.
        try {
            //dash
            TableUtils.dropTable(source, Dashboard.class, true);
            TableUtils.dropTable(source, Dashboard.Metric.class, true);
            TableUtils.dropTable(source, Dashboard.Volume.class, true);
            TableUtils.dropTable(source, Dashboard.RoadMapType.class, true);
            //task
            TableUtils.dropTable(source, Task.class, true);
            //as
            TableUtils.dropTable(source, ASFilterCategory.class, true);
            TableUtils.dropTable(source, ASFilterCategory.ASFilterType.class, true);
            TableUtils.dropTable(source, ASFilterCategory.AsEventType.class, true);
            TableUtils.dropTable(source, AsSummary.class, true);
            //support
            TableUtils.dropTable(source, Support.ContactInfo.class, true);
            TableUtils.dropTable(source, Support.class, true);
            TableUtils.dropTable(source, Support.SupportResult.class, true);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * Matches on the BaseColumns._ID column name, so the Task id column must use that name; an id
     * with no matching row deletes nothing.
     */
    public void deleteTaskById(int taskId) {
        try {
            Dao<Task, Integer> dao = getTasksDao();

            DeleteBuilder<Task, Integer> deleteBuilder = dao.deleteBuilder();

            deleteBuilder.where().eq(BaseColumns._ID, taskId);

            deleteBuilder.delete();
        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * Inserts one AsEventType row per string, each pointing at the given filter type, as one
     * ORMLite batch on the given DAO. createIfNotExists skips rows whose id already exists. Any
     * exception, including one thrown inside the batch, is logged and ends the remaining inserts.
     */
    public final void doASEventTypeInsert(final ASFilterCategory.ASFilterType filterType,
                                          final Collection<String> eventTypes,
                                          final Dao<ASFilterCategory.AsEventType, String> dao) {
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    for (String e : eventTypes) {
                        ASFilterCategory.AsEventType asEventType = new ASFilterCategory.AsEventType();
                        asEventType.filterType = filterType;
                        asEventType.eventType = e;

                        dao.createIfNotExists(asEventType);
                    }

                    return null;
                }
            });
        } catch (Exception e) {
            FileManager.logError(e);
        }
    }

    /**
     * Returns every stored category as an array: empty when the table has no rows, null when the
     * query fails.
     */
    public ASFilterCategory[] getASFilterCategories() {
        ASFilterCategory[] toReturn = null;

        try {
            if (mFilterCategoryDao == null) {
                mFilterCategoryDao = getDao(ASFilterCategory.class);
            }

            List<ASFilterCategory> categories = mFilterCategoryDao.queryForAll();

            toReturn = categories.toArray(new ASFilterCategory[categories.size()]);

        } catch (SQLException e) {
            FileManager.logError(e);
        }

        return toReturn;
    }

    /**
     * Lazily creates and caches the AsSummary DAO; the other helpers that read or write summaries
     * obtain it through this getter.
     */
    public final Dao<AsSummary, String> getAsSummaryDao() throws SQLException {
        if (mSummaryStringDao == null) {
            mSummaryStringDao = getDao(AsSummary.class);
        }
        return mSummaryStringDao;
    }

    /**
     * Builds one badge entry per filter type with a raw SQL aggregate. Filter types are
     * left-joined to their event types, and those to the summaries whose type equals the event
     * type and whose viewed flag is 0. Rows are then grouped by filter type id, and group_concat
     * lists the distinct event types. The badge is the number of matched unviewed summaries, and
     * results are sorted by badge, largest first. Filter types with no event types all share a
     * null filterType_id and so fall into a single group.
     */
    public AsSummary.Dashboard[] getAsSummaryDashboard() {
        AsSummary.Dashboard[] toReturn = null;

        SQLiteDatabase db = getReadableDatabase();
        String raw = "select b.filterType_id,f.filterLabel, group_concat(DISTINCT b.event_type) as event_types,count(a.event_id) as badge "
                + "from filterTypes f "
                + "left outer join eventTypes b  "
                + " on b.filterType_id=f.filter_id "
                + "left join asSummary a on b.event_type= a.type and a.viewed = 0 "
                + " group by  "
                + " b.filterType_id "
                + "order by badge DESC";
        Cursor cursor = db.rawQuery(raw, null);
        try {

        // With no rows the method returns null rather than an empty array.
        if (cursor.getCount() > 0) {
            toReturn = new AsSummary.Dashboard[cursor.getCount()];

            int index = 0;

            //loop through the cursor and populate aggregate summary for each category
            if (cursor.moveToFirst()) {
                do {
                    AsSummary.Dashboard summary = new AsSummary.Dashboard();

                    summary.filterTypeId = cursor.getString(0);
                    summary.filterLabel = cursor.getString(1);
                    String eventTypes = cursor.getString(2);
                    // group_concat gives a comma-separated list such as "a,b", which splits into
                    // {"a","b"}; it yields null when the group had no event types, and that
                    // becomes an empty array.
                    summary.eventTypes = eventTypes == null ? new String[0] : eventTypes.split(",");
                    // Count of unviewed summaries; setAsFeedAsRead sets viewed to 1, which removes
                    // an event from this count.
                    summary.badgeCount = cursor.getInt(3);

                    toReturn[index] = summary;
                    //add the summary item to the array;
                    index += 1;

                } while (cursor.moveToNext());
            }
        }

        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }

        return toReturn;
    }

    public List<AsSummary> getAsSummaryList() {
        List<AsSummary> toReturn = null;

        try {
            Dao<AsSummary, String> dao = getAsSummaryDao();

            toReturn = dao.queryForAll();
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return toReturn;
    }

    /**
     * The dashboard is read from the row whose id is 0. Returns null when that row is missing or
     * the query fails.
     */
    public Dashboard getDashboard() {
        Dashboard toReturn = null;
        try {
            Dao<Dashboard, Integer> dao = getDashboardDao();
            toReturn = dao.queryForId(0);

        } catch (SQLException e) {
            FileManager.logError(e);
        }

        return toReturn;
    }

    public final Dao<Dashboard, Integer> getDashboardDao() throws SQLException {
        if (mDashboardDao == null) {
            mDashboardDao = getDao(Dashboard.class);
        }
        return mDashboardDao;
    }

    /**
     * Turns the stored dashboard's road map types into an id to description map. It returns an
     * empty map when there is no dashboard. When two entries share an id, the later one overwrites
     * the earlier.
     */
    public ArrayMap<String, String> getRoadMapTypes() {
        Dashboard dashboard = getDashboard();
        if (dashboard == null) {
            return new ArrayMap<>();
        }

        ArrayList<RoadMapItem> roadItems = new ArrayList<>();

        for (Dashboard.RoadMapType roadMapType : dashboard.getRoadMapType()) {
            RoadMapItem roadMapItem = new RoadMapItem();
            roadMapItem.id = roadMapType.id;
            roadMapItem.description = roadMapType.description;

            roadItems.add(roadMapItem);
        }

        ArrayMap<String, String> map = new ArrayMap<>();

        for (RoadMapItem roadMapItem : roadItems) {
            map.put(roadMapItem.id, roadMapItem.description);
        }
        return map;
    }

    /**
     * Reads the support result stored under id 0, lazily creating its DAO; null when absent or on
     * failure.
     */
    public Support.SupportResult getSupportResult() {
        Support.SupportResult toReturn = null;

        try {
            if (mSupportResultDao == null) {
                mSupportResultDao = getDao(Support.SupportResult.class);
            }
            toReturn = mSupportResultDao.queryForId(0);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return toReturn;
    }

    /**
     * Returns tasks in two blocks. First come tasks that are not in the "deleting" state, are not
     * campaigns and have a due date, in ascending due-date order. After them come non-deleting
     * tasks of any type with no due date, ordered by task_type_cd descending. The where calls use
     * ORMLite's infix form, where and() joins the clause before it to the clause after it.
     */
    public List<Task> getSyncTask() {
        List<Task> toReturn = null;
        try {
            QueryBuilder<Task, Integer> builder = getTasksDao().queryBuilder();
            Where<Task, Integer> where = builder.where();
            where.ne("state", "deleting");
            where.and();
            where.ne("task_type_cd", "campaign");
            where.and();
            where.isNotNull("due_date");
            builder.orderBy("due_date", true);

            PreparedQuery<Task> milestoneQuery = builder.prepare();

            // If this first query fails the method returns null; if only the second fails, the
            // dated list is returned without the undated tasks.
            toReturn = getTasksDao().query(milestoneQuery);

            QueryBuilder<Task, Integer> builder2 = getTasksDao().queryBuilder();
            Where<Task, Integer> where2 = builder2.where();
            where2.ne("state", "deleting");
            where2.and();
            where2.isNull("due_date");
            builder2.orderBy("task_type_cd", false);

            PreparedQuery<Task> query = builder2.prepare();

            // Appending after the dated tasks puts every undated task at the end of the result.
            toReturn.addAll(getTasksDao().query(query));
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return toReturn;
    }

    /**
     * Counts tasks that are not complete, not campaigns and not being deleted. Here the three
     * clauses are written first and and(3) then joins them, ORMLite's postfix form. Returns 0 on
     * failure.
     */
    public long getTaskBadgeNumber() {
        long toProgress = 0;
        try {
            QueryBuilder<Task, Integer> builder = getTasksDao().queryBuilder();
            Where<Task, Integer> where = builder.where();
            where.eq("complete_flag", false);
            where.ne("task_type_cd", "campaign");
            where.ne("state", "deleting");
            where.and(3);
            // setCountOf makes the prepared query select a count, which countOf needs.
            builder.setCountOf(true);

            PreparedQuery<Task> query = builder.prepare();

            toProgress = getTasksDao().countOf(query);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return toProgress;
    }

    /**
     * Lazily creates and caches the Task DAO that every task method goes through.
     */
    public Dao<Task, Integer> getTasksDao() throws SQLException {
        if (mTasksDao == null) {
            mTasksDao = getDao(Task.class);
        }
        return mTasksDao;
    }

    /**
     * Returns every task whose state is not "synchronized"; rows whose state is NULL fail the SQL
     * "<>" test and are left out. Null on failure.
     */
    public List<Task> getUnsyncTask() {
        List<Task> toReturn = null;
        try {
            QueryBuilder<Task, Integer> builder = getTasksDao().queryBuilder();
            Where<Task, Integer> where = builder.where();
            where.ne("state", "synchronized");

            PreparedQuery<Task> preparedQuery = builder.prepare();
            toReturn = getTasksDao().query(preparedQuery);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return toReturn;
    }

    /**
     * Counts the same set of tasks that getUnsyncTask returns, or returns 0 on failure.
     */
    public long getUnsyncTaskCount() {
        long toReturn = 0;

        try {
            QueryBuilder<Task, Integer> builder = getTasksDao().queryBuilder();
            Where<Task, Integer> where = builder.where();
            where.ne("state", "synchronized");
            builder.setCountOf(true);
            PreparedQuery<Task> preparedQuery = builder.prepare();
            toReturn = getTasksDao().countOf(preparedQuery);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return toReturn;
    }

    /**
     * Called when the database file is first created; it builds every table through createTables.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource source) {
        //enable foreign key constraints
        if (db.isReadOnly()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
        createTables(source);
    }

    /**
     * Runs on each open: for writable databases it turns on SQLite foreign key enforcement, which
     * is off by default, so the relations between parent and child tables are enforced.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Enable foreign key constraints
        if (!db.isReadOnly()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    /**
     * Any upgrade from a version below 8 discards all stored data by dropping and recreating every
     * table; upgrades starting at 8 or above change nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {

        if (oldVersion < 8) {
            deleteTables(source);
            createTables(source);
        }
    }

    /**
     * A null or non-numeric id makes Integer.valueOf throw NumberFormatException, which is not
     * caught here; a valid id with no row returns null.
     */
    public Task queryTaskById(String id) {
        Task task = null;
        try {
            Dao<Task, Integer> dao = getTasksDao();
            task = dao.queryForId(Integer.valueOf(id));
        } catch (SQLException e) {
            FileManager.logError(e);
        }
        return task;
    }

    /**
     * as interface methods
     */

    public void saveASFilterCategories(final ASFilterCategory[] categories) {
        // Replaces all activity-stream filter data in one savepoint: the category, filter type and
        // event type tables are recreated empty. Then each category is written, followed by its
        // filter types and their event types. The savepoint is committed in the finally block, so
        // rows written before an exception are kept.
        try {
            Dao<Task, Integer> dao = getTasksDao();
            Savepoint savePoint = null;
            // Takes a read-write connection from the shared connection source; the Task DAO only
            // supplies that source.
            DatabaseConnection conn = ((AndroidConnectionSource) dao.getConnectionSource()).getReadWriteConnection();
            ((AndroidConnectionSource) dao.getConnectionSource()).saveSpecialConnection(conn);
            AndroidDatabaseConnection aconn = (AndroidDatabaseConnection) conn;

            try {
                // Starts a transaction with an unnamed savepoint, committed in the finally block.
                savePoint = aconn.setSavePoint(null);

                //clear all existing tables
                TableUtils.dropTable(getConnectionSource(), ASFilterCategory.class, true);
                TableUtils.createTable(getConnectionSource(), ASFilterCategory.class);

                TableUtils.dropTable(getConnectionSource(), ASFilterCategory.ASFilterType.class, true);
                TableUtils.createTable(getConnectionSource(), ASFilterCategory.ASFilterType.class);

                TableUtils.dropTable(getConnectionSource(), ASFilterCategory.AsEventType.class, true);
                TableUtils.createTable(getConnectionSource(), ASFilterCategory.AsEventType.class);

                if (mFilterCategoryDao == null) {
                    mFilterCategoryDao = getDao(ASFilterCategory.class);
                }
                // Copied into final locals so the anonymous batch callable can use them.
                final Dao<ASFilterCategory, String> categoryDao = mFilterCategoryDao;

                if (mFilterTypeDao == null) {
                    mFilterTypeDao = getDao(ASFilterCategory.ASFilterType.class);
                }
                final Dao<ASFilterCategory.ASFilterType, String> filterTypeDao = mFilterTypeDao;

                if (mAsEventTypeStringDao == null) {
                    mAsEventTypeStringDao = getDao(ASFilterCategory.AsEventType.class);
                }
                final Dao<ASFilterCategory.AsEventType, String> asEventTypeDao = mAsEventTypeStringDao;

                // Null entries are skipped; createOrUpdate inserts a category or overwrites the
                // row with the same id.
                for (final ASFilterCategory category : categories) {
                    if (category != null) {
                        try {
                            categoryDao.createOrUpdate(category);

                            final Collection<ASFilterCategory.ASFilterType> filterTypes = category.getFilterTypes();

                            try {
                                // Each category's filter types go in a separate batch; a failure
                                // is logged and the loop goes on to the next category.
                                filterTypeDao.callBatchTasks(new Callable<Void>() {
                                    @Override
                                    public Void call() throws Exception {
                                        for (ASFilterCategory.ASFilterType type : filterTypes) {
                                            // Sets the parent reference before the insert so the
                                            // row stores its category.
                                            type.category = category;

                                            filterTypeDao.create(type);

                                            // Event types are inserted after their filter type row
                                            // exists, with that type as their parent.
                                            doASEventTypeInsert(type, type.eventTypes, asEventTypeDao);
                                        }

                                        return null;
                                    }
                                });
                            } catch (Exception e) {
                                FileManager.logError(e);
                            }

                        } catch (SQLException e) {
                            FileManager.logError(e);
                        }
                    }
                }
            } finally {
                // Commits, then unregisters and releases the connection, in that order, whether or
                // not the body threw.
                aconn.commit(savePoint);
                ((AndroidConnectionSource) dao.getConnectionSource()).clearSpecialConnection(conn);
                ((AndroidConnectionSource) dao.getConnectionSource()).releaseConnection(conn);
            }
        } catch (SQLException e) {
            FileManager.logError(e);
        }

    }

    /**
     * Inserts the summaries in one batch. createIfNotExists leaves an existing row with the same
     * id untouched, so a summary already marked viewed stays viewed when the same event is saved
     * again. The outer catch handles a failure to get the DAO, the inner one any failure inside
     * the batch.
     */
    public void saveAsSummaryResult(final Collection<AsSummary> summaries) {
        try {
            final Dao<AsSummary, String> dao = getAsSummaryDao();
            try {
                dao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        //go through each as summary
                        for (AsSummary s : summaries) {
                            getAsSummaryDao().createIfNotExists(s);
                        }

                        return null;
                    }
                });
            } catch (Exception e) {
                FileManager.logError(e);
            }
        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * Replaces the whole Task table with the given tasks inside one savepoint on a shared
     * connection, set up the same way as in saveASFilterCategories. Null entries are skipped, and
     * a task that fails to save is logged while the rest continue. Whatever was written is
     * committed in the finally block.
     */
    public void saveBulkTasks(final Task[] tasks) {

        try {
            Dao<Task, Integer> dao = getTasksDao();
            Savepoint savePoint = null;
            DatabaseConnection conn = ((AndroidConnectionSource) dao.getConnectionSource()).getReadWriteConnection();
            ((AndroidConnectionSource) dao.getConnectionSource()).saveSpecialConnection(conn);
            AndroidDatabaseConnection aconn = (AndroidDatabaseConnection) conn;

            try {
                savePoint = aconn.setSavePoint(null);

                TableUtils.dropTable(getConnectionSource(), Task.class, true);

                TableUtils.createTable(getConnectionSource(), Task.class);

                final Dao<Task, Integer> taskDao = getTasksDao();

                for (Task task : tasks) {
                    if (task != null) {
                        try {
                            taskDao.createOrUpdate(task);
                        } catch (SQLException e) {
                            FileManager.logError(e);
                        }
                    }
                }
            } finally {
                aconn.commit(savePoint);
                ((AndroidConnectionSource) dao.getConnectionSource()).clearSpecialConnection(conn);
                ((AndroidConnectionSource) dao.getConnectionSource()).releaseConnection(conn);
            }
        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * Does nothing for null. Otherwise it recreates the metric, volume and road map type tables
     * empty and upserts the dashboard row itself. Then it stores each child collection in its own
     * batch, after setting every child's dashboard reference. A failing batch is logged and the
     * next collection is still saved; a null collection is skipped.
     */
    public void saveDashboard(final Dashboard dashboard) {
        if (dashboard != null) {
            try {
                TableUtils.dropTable(getConnectionSource(), Dashboard.Metric.class, true);
                TableUtils.createTable(getConnectionSource(), Dashboard.Metric.class);

                TableUtils.dropTable(getConnectionSource(), Dashboard.Volume.class, true);
                TableUtils.createTable(getConnectionSource(), Dashboard.Volume.class);

                TableUtils.dropTable(getConnectionSource(), Dashboard.RoadMapType.class, true);
                TableUtils.createTable(getConnectionSource(), Dashboard.RoadMapType.class);

                Dao<Dashboard, Integer> dao = getDashboardDao();

                // The Dashboard table is not recreated, so this overwrites the row with the same
                // id, or inserts one if there is none.
                dao.createOrUpdate(dashboard);

                final Collection<Dashboard.Metric> metrics = dashboard.getMetric();

                if (mDashboardMetricDao == null) {
                    mDashboardMetricDao = getDao(Dashboard.Metric.class);
                }
                final Dao<Dashboard.Metric, Integer> metricDao = mDashboardMetricDao;

                if (metrics != null) {
                    try {
                        metricDao.callBatchTasks(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                //go through each metric
                                for (Dashboard.Metric metric : metrics) {
                                    metric.dashboard = dashboard;

                                    metricDao.create(metric);
                                }

                                return null;
                            }
                        });
                    } catch (Exception e) {
                        FileManager.logError(e);
                    }
                }

                final Collection<Dashboard.Volume> volumes = dashboard.getVolume();

                if (mDashboardVolumeDao == null) {
                    mDashboardVolumeDao = getDao(Dashboard.Volume.class);
                }
                final Dao<Dashboard.Volume, Integer> voluemDao = mDashboardVolumeDao;

                if (volumes != null) {
                    try {
                        voluemDao.callBatchTasks(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                //go through each volume
                                for (Dashboard.Volume volume : volumes) {
                                    volume.dashboard = dashboard;

                                    voluemDao.create(volume);
                                }

                                return null;
                            }
                        });
                    } catch (Exception e) {
                        FileManager.logError(e);
                    }
                }

                final Collection<Dashboard.RoadMapType> roadMapTypes = dashboard.getRoadMapType();

                if (mRoadMapTypesDao == null) {
                    mRoadMapTypesDao = getDao(Dashboard.RoadMapType.class);
                }
                final Dao<Dashboard.RoadMapType, String> roadMapTypeDao = mRoadMapTypesDao;

                if (roadMapTypes != null) {
                    try {
                        roadMapTypeDao.callBatchTasks(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                //go through each road map type
                                for (Dashboard.RoadMapType roadMapType : roadMapTypes) {
                                    roadMapType.dashboard = dashboard;

                                    // createOrUpdate rather than create, so two road map types
                                    // with the same id end up as one row holding the later values.
                                    roadMapTypeDao.createOrUpdate(roadMapType);
                                }

                                return null;
                            }
                        });
                    } catch (Exception e) {
                        FileManager.logError(e);
                    }
                }
            } catch (SQLException e) {
                FileManager.logError(e);
            }
        }
    }

    /**
     * Changes only the photo URL of the dashboard stored under id 0, and does nothing when that
     * row does not exist; update rewrites the row from the loaded object.
     */
    public void saveNewProfileImage(String photoURL) {
        try {
            Dao<Dashboard, Integer> dao = getDashboardDao();

            Dashboard dashboard = dao.queryForId(0);

            if (dashboard == null) {
                return;
            }
            dashboard.photoURL = photoURL;

            getDashboardDao().update(dashboard);
        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * Inserts the non-null contact entries in one batch on the given DAO, each pointing at the
     * given support. The first failure is logged and ends the remaining inserts.
     */
    public final void saveSupportContactInfo(final Support support, final Collection<Support.ContactInfo> supportContactInfo,
                                             final Dao<Support.ContactInfo, Integer> contactInfo) {
        try {
            contactInfo.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (Support.ContactInfo info : supportContactInfo) {
                        if (info != null) {
                            info.support = support;

                            contactInfo.create(info);
                        }
                    }

                    return null;
                }
            });
        } catch (Exception e) {
            FileManager.logError(e);
        }
    }

    /**
     * Replaces all supports and their contact info with those of the given result. Contact info is
     * dropped before Support and recreated after it, so the child table never exists without its
     * parent. The SupportResult row itself is upserted, not recreated.
     */
    public void saveSupportResult(final Support.SupportResult result) {
        try {
            //remove all contact info
            TableUtils.dropTable(getConnectionSource(), Support.ContactInfo.class, true);

            //remove all supports
            TableUtils.dropTable(getConnectionSource(), Support.class, true);

            //recreate the emptied tables
            TableUtils.createTable(getConnectionSource(), Support.class);

            TableUtils.createTable(getConnectionSource(), Support.ContactInfo.class);

            if (mSupportResultDao == null) {
                mSupportResultDao = getDao(Support.SupportResult.class);
            }

            mSupportResultDao.createOrUpdate(result);

            final Collection<Support> supportCollection = result.getSupport();

            if (mSupportDao == null) {
                mSupportDao = getDao(Support.class);
            }
            final Dao<Support, String> supportDao = mSupportDao;


            if (mSupportContactInfoDao == null) {
                mSupportContactInfoDao = getDao(Support.ContactInfo.class);
            }
            final Dao<Support.ContactInfo, Integer> contactInfoDao = mSupportContactInfoDao;

            // All supports go in one batch; a failure is logged and stops the remaining supports,
            // while rows already written stay.
            try {
                supportDao.callBatchTasks(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        //go through each support
                        for (Support support : supportCollection) {
                            if (support != null) {

                                support.supportResult = result;

                                supportDao.createOrUpdate(support);

                                // Each support's contact info is saved right after that support,
                                // so the parent row exists before its children point to it.
                                saveSupportContactInfo(support, support.getContactInfo(), contactInfoDao);
                            }
                        }

                        return null;
                    }
                });
            } catch (Exception e) {
                FileManager.logError(e);
            }

        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * Marks every summary with the given event id as viewed; a null or empty id does nothing, and
     * an unknown id updates no rows. Viewed summaries no longer count toward the badges in
     * getAsSummaryDashboard.
     */
    public void setAsFeedAsRead(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        try {
            Dao<AsSummary, String> dao = getAsSummaryDao();

            UpdateBuilder<AsSummary, String> builder = dao.updateBuilder();

            Where<AsSummary, String> where = builder.where();

            where.eq("event_id", eventId);

            builder.updateColumnValue("viewed", 1);

            builder.update();
        } catch (SQLException e) {
            FileManager.logError(e);
        }
    }

    /**
     * Returns the number of rows updated: 1 when a task with that id exists, 0 when none does or
     * the update fails.
     */
    public int updateTask(Task task) {
        int toReturn = 0;

        try {
            Dao<Task, Integer> dao = getTasksDao();
            toReturn = dao.update(task);
        } catch (SQLException e) {
            FileManager.logError(e);
        }

        return toReturn;
    }
}
