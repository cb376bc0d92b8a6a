/*
 * Fetches a volume summary report through Retrofit and maps its optional tables and totals into a
 * VolumesSummary made of sections, then reports the outcome through a VolumesCallback. mUrl is set
 * only by setReportUrl and is read on each getVolumesSummary call, where a period parameter from
 * the shared preferences is added before the request is sent. On a successful response, tables 1
 * to 4 become plain sections through VolumeSummaryConverter. Table 5 becomes an
 * "additional_levels" section whose level range is computed from its numeric level cells, and
 * table 6 becomes an "all_levels" section built either from the paired totals lists or from its
 * body plus notes. A missing body or no sections goes to onEmptyData, while HTTP and transport
 * failures are mapped to ErrorType values.
 */
package com.bradetro.android.module.volumesgroup.data.source.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.contracts.VolumesSharedPreferences;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.android.module.volumesgroup.data.source.VolumesCallback;
import com.bradetro.android.module.volumesgroup.data.source.VolumesSummaryDataSource;
import com.bradetro.android.module.volumesgroup.data.vgvolumesummary.VgVolumeSummaryService;
import com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model.VgVolumeSummary;
import com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model.VgVolumeSummaryItem;
import com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model.VgVolumeSummaryTable;
import com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model.VolumeSummaryConverter;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary.VolumesSummarySection;
import com.bradetro.android.module.volumesgroup.utility.PeriodsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VolumesSummaryRemoteDataSource implements VolumesSummaryDataSource {

    public volatile static VolumesSummaryRemoteDataSource INSTANCE = null;

    /**
     * Retrofit proxy created in the constructor; every fetch goes through its fetchRemote call.
     */
    public VgVolumeSummaryService mService;
    /**
     * Base report URL; it stays null until setReportUrl is called and is combined with the period
     * parameter on each fetch.
     */
    public String mUrl;
    /**
     * Private "volumes_preferences" store, read for the period parameter and for the downline flag
     * that adds an extra note to table 6.
     */
    public SharedPreferences volumesPreferences;

    /**
     * Builds the service proxy from the given Retrofit instance and opens the preferences file, so
     * both are ready before any fetch.
     */
    public VolumesSummaryRemoteDataSource(Context context, Retrofit retrofit) {
        mService = retrofit.create(VgVolumeSummaryService.class);
        volumesPreferences = context.getSharedPreferences("volumes_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Asynchronous: it returns at once, and exactly one of onError, onEmptyData or onItemLoaded is
     * called later; when the URL is empty, onError is called before this method returns.
     */
    @Override
    public void getVolumesSummary(final VolumesCallback<VolumesSummary> callback) {
        // The URL is rebuilt on every call from the current preferences, so a stored period change
        // applies to the next fetch; a null or empty result is reported as UNKNOWN_ERROR and no
        // request is made.
        String url = PeriodsUtils.putPeriodParam(mUrl, volumesPreferences);
        if (TextUtils.isEmpty(url)) {
            callback.onError(ErrorType.UNKNOWN_ERROR);
        } else {
            mService.fetchRemote(url)
                    .enqueue(new Callback<VgVolumeSummary>() {
                        @Override
                        public void onResponse(Call<VgVolumeSummary> call, Response<VgVolumeSummary> response) {
                            // Only 2xx responses are mapped; any other status falls through to the
                            // error branch below.
                            if (response.isSuccessful()) {
                                // Read once per response; when true, table 6 gets an extra fixed
                                // note string.
                                boolean isDwl = VolumesSharedPreferences.isIbaDownline(volumesPreferences);
                                VgVolumeSummary vgSummary = response.body();
                                //map VgVolumeSummary to VolumesSummary
                                VolumesSummary summary = null;
                                if (vgSummary!=null) {
                                    summary = new VolumesSummary();
                                    // Every dash in the period becomes a slash, so "A-B" is stored
                                    // as "A/B".
                                    summary.period = vgSummary.getPeriod().replace("-", "/");
                                    // A missing pay level or max level defaults to 0 rather than
                                    // staying null.
                                    summary.payLevel = vgSummary.getPayLevel()==null ? 0 : vgSummary.getPayLevel();
                                    summary.maxLevel = vgSummary.getMaxLevel()==null ? 0 : vgSummary.getMaxLevel();
                                    Collection<VolumesSummary.VolumesSummarySection> sections = new ArrayList<>();
                                    // Tables 2 and 3 reuse table 1's caption; if table 1 is
                                    // absent, they get the empty caption set here.
                                    String caption1 = "";
                                    VgVolumeSummaryTable table = null;
                                    //table 1
                                    table = vgSummary.getTable1();
                                    if (table!=null) {
                                        caption1 = table.getCaption();
                                        // A table whose body has no rows adds no section, so
                                        // absent and empty tables are treated alike.
                                        if (table.getBody().size()>0) {
                                            VolumesSummarySection section = VolumeSummaryConverter.sectionOldModel(caption1, table.getBody(), null);
                                            section.summary = summary;
                                            sections.add(section);
                                        }
                                    }
                                    //table 2
                                    table = vgSummary.getTable2();
                                    if (table!=null) {
                                        if (table.getBody().size()>0) {
                                            VolumesSummarySection section = VolumeSummaryConverter.sectionOldModel(caption1, table.getBody(), null);
                                            section.summary = summary;
                                            sections.add(section);
                                        }
                                    }
                                    //table 3
                                    table = vgSummary.getTable3();
                                    if (table!=null) {
                                        if (table.getBody().size()>0) {
                                            // Table 3 alone passes its notes, which
                                            // sectionOldModel appends as note items after the body
                                            // rows.
                                            VolumesSummarySection section = VolumeSummaryConverter.sectionOldModel(caption1, table.getBody(), table.getNotes());
                                            section.summary = summary;
                                            sections.add(section);
                                        }
                                    }
                                    //table 4
                                    table = vgSummary.getTable4();
                                    if (table!=null) {
                                        if (table.getBody().size()>0) {
                                            // Unlike tables 2 and 3, table 4 keeps its own
                                            // caption.
                                            VolumesSummarySection section = VolumeSummaryConverter.sectionOldModel(table.getCaption(), table.getBody(), null);
                                            section.summary = summary;
                                            sections.add(section);
                                        }
                                    }
                                    //table 5
                                    table = vgSummary.getTable5();
                                    if (table!=null) {
                                        if (table.getBody().size()>0) {
                                            String caption = table.getCaption();
                                            List<List<VgVolumeSummaryItem>> bodyList = table.getBody();
                                            // Table 5 is built by hand instead of through
                                            // sectionOldModel, so the minimum and maximum numeric
                                            // level can be recorded on the section.
                                            VolumesSummarySection section = new VolumesSummarySection();
                                            Collection<VolumesSummary.VolumesSummaryItem> items = new ArrayList<>();
                                            // A minLevel of 0 means not set yet. Trace with levels
                                            // "3","5","2": 3 sets max and min to 3, 5 raises max
                                            // to 5, and 2 lowers min to 2, giving a range of 2 to
                                            // 5.
                                            int minLevel = 0;
                                            int maxLevel = 0;
                                            int level = 0;
                                            for (List<VgVolumeSummaryItem> subList : bodyList) {
                                                VolumesSummary.VolumesSummaryItem item = VolumeSummaryConverter.itemOldModel(subList);
                                                // Rows whose level is not a plain digit string get
                                                // numberLevel set to the previous row's level, and
                                                // level then becomes -1. For example, "4","x","y"
                                                // gives "x" a numberLevel of 4 and "y" a numberLevel
                                                // of -1; numeric rows leave numberLevel untouched.
                                                Integer parsedLevel = parseLevel(item.level);
                                                if (parsedLevel != null) {
                                                    level = parsedLevel;
                                                    if (level>maxLevel) {
                                                        maxLevel = level;
                                                        if (minLevel==0) {
                                                            minLevel = maxLevel;
                                                        }
                                                    } else if (level<minLevel) {
                                                        minLevel = level;
                                                    }
                                                } else {
                                                    item.numberLevel = level;
                                                    level = -1;
                                                }
                                                item.section = section;
                                                items.add(item);
                                            }
                                            section.minLevel = minLevel;
                                            section.maxLevel = maxLevel;
                                            section.label = caption;
                                            section.setItem(items);
                                            section.type = "additional_levels";
                                            section.summary = summary;
                                            sections.add(section);
                                        }
                                    }
                                    //totals 1 and 2
                                    List<String> totals1 = vgSummary.getTotals1();
                                    // A totals list counts as present only when it is non-null and
                                    // has at least one entry.
                                    boolean isTotals1 = (totals1!=null && totals1.size()>0);
                                    List<String> totals2 = vgSummary.getTotals2();
                                    boolean isTotals2 = (totals2!=null && totals2.size()>0);
                                    //table 6
                                    table = vgSummary.getTable6();
                                    if (table!=null) {
                                        if (table.getBody().size()>0) {
                                            VolumesSummarySection section;
                                            // The notes are the response's free text, if
                                            // non-empty, followed by a fixed string when the
                                            // downline flag is set.
                                            List<String> notes = new ArrayList<>();
                                            if (!TextUtils.isEmpty(vgSummary.getText())) {
                                                notes.add(vgSummary.getText());
                                            }
                                            if (isDwl) {
                                                notes.add("description_volumeSummaryIbaContract");
                                            }
                                            // The totals form rows only when both lists are
                                            // present and equally long; otherwise the table body
                                            // is used with the notes appended.
                                            if (isTotals1 && isTotals2 && totals1.size()==totals2.size()) {
                                                String levelIBA = "";
                                                // get(0) is within bounds because the body size was
                                                // checked above; the first cell of the first row
                                                // supplies the level text shared by all total rows.
                                                List<VgVolumeSummaryItem> subList = table.getBody().get(0);
                                                if (subList.size()>0) {
                                                    levelIBA = subList.get(0).getText();
                                                }
                                                String caption6 = table.getCaption();
                                                section = new VolumesSummarySection();
                                                Collection<VolumesSummary.VolumesSummaryItem> items = new ArrayList<>();
                                                VolumesSummary.VolumesSummaryItem item;
                                                // One row per index pairs the two lists. For
                                                // example, totals1 ["10","20"] and totals2
                                                // ["100","200"] give row 0 (exec "10", volume "100")
                                                // and row 1 (exec "20", volume "200").
                                                for (int i=0; i<totals1.size(); i++) {
                                                    item = new VolumesSummary.VolumesSummaryItem();
                                                    item.numberLevel = i;
                                                    item.level = levelIBA;
                                                    item.execCount = totals1.get(i);
                                                    item.totalVolume = totals2.get(i);
                                                    item.section = section;
                                                    items.add(item);
                                                }
                                                // Notes follow the total rows, and empty notes are
                                                // skipped.
                                                for (String note : notes) {
                                                    if (!TextUtils.isEmpty(note)) {
                                                        item = VolumeSummaryConverter.itemNote(note);
                                                        item.section = section;
                                                        items.add(item);
                                                    }
                                                }
                                                section.label = caption6;
                                                section.setItem(items);
                                            } else {
                                                section = VolumeSummaryConverter.sectionOldModel(table.getCaption(), table.getBody(), notes);
                                            }
                                            // The type is set after either branch, so both layouts
                                            // are tagged "all_levels".
                                            section.type = "all_levels";
                                            section.summary = summary;
                                            sections.add(section);
                                        }
                                    }
                                    // Sections keep table order 1 to 6, and absent or empty tables
                                    // are skipped.
                                    summary.setSection(sections);
                                }
                                // A null body, or a section collection judged empty by
                                // SafeParcelWriter.isEmpty, is reported as empty data instead of a
                                // loaded item.
                                if ((summary==null) || SafeParcelWriter.isEmpty(summary.getSection())) {
                                    callback.onEmptyData();
                                } else {
                                    callback.onItemLoaded(summary);
                                }
                            } else {
                                // HTTP 401 becomes UNAUTHORIZED; every other non-2xx status
                                // becomes NETWORK_ERROR.
                                if (response.code() == 401) {
                                    callback.onError(ErrorType.UNAUTHORIZED);
                                } else {
                                    callback.onError(ErrorType.NETWORK_ERROR);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<VgVolumeSummary> call, Throwable t) {
                            // Retrofit reports transport failures as IOException, so they are
                            // shown as no connection. Any other throwable is passed to
                            // FileManager.logFailure and reported as UNKNOWN_ERROR.
                            if (t instanceof IOException) {
                                callback.onError(ErrorType.NO_INTERNET);
                            } else {
                                FileManager.logFailure(t);
                                callback.onError(ErrorType.UNKNOWN_ERROR);
                            }
                        }
                    });
        }
    }

    /**
     * The body is empty, so saving through this remote source stores nothing.
     */
    @Override
    public void saveVolumesSummary(VolumesSummary volumesSummary) {
    }

    @Override
    public void reloadVgData() {
        // Not needed
    }

    @Override
    public void refreshReport() {
        // Not needed
    }

    @Override
    public void reloadPeriodVgData() {
        // Not needed
    }

    /**
     * Stores the base URL used by later getVolumesSummary calls; nothing is fetched here.
     */
    public void setReportUrl(String url) {
        mUrl = url;
    }

    /**
     * Returns null for null, empty or non-digit text, and also for digit strings too large for an
     * int, which throw NumberFormatException. For example, "12" gives 12, while "-3" and "12a"
     * give null because '-' and 'a' are not digits.
     */
    private static Integer parseLevel(String text) {
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
            return null;
        }
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
