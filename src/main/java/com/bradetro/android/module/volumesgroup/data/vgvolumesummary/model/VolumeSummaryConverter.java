/*
 * Static helpers that turn raw table rows into VolumesSummary items and sections. itemOldModel
 * reads the first three cells with non-null text as level, exec count and total volume.
 * sectionOldModel maps every body row that way and then appends each non-empty footer string as a
 * note item with blank counts.
 */
package com.bradetro.android.module.volumesgroup.data.vgvolumesummary.model;

import android.text.TextUtils;

import com.bradetro.android.module.volumesgroup.model.VolumesSummary;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary.VolumesSummaryItem;
import com.bradetro.android.module.volumesgroup.model.VolumesSummary.VolumesSummarySection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VolumeSummaryConverter {

    /**
     * Puts the note text in the level field and blanks both counts, matching the footer items
     * sectionOldModel builds.
     */
    public static VolumesSummaryItem itemNote(String note) {
        VolumesSummaryItem item = new VolumesSummaryItem();
        item.level = note;
        item.execCount = "";
        item.totalVolume = "";
        return item;
    }

    /**
     * Cells with null text are dropped before indexing. For example, [null,"3","7","90"] gives
     * level "3", exec "7" and volume "90"; a row with fewer than three non-null cells returns an
     * item whose fields are left unset.
     */
    public static VolumesSummaryItem itemOldModel(List<VgVolumeSummaryItem> list) {
        List<VgVolumeSummaryItem> dataList = new ArrayList<>();
        for (VgVolumeSummaryItem menuItem : list) {
            if (menuItem.getText()!=null) {
                dataList.add(menuItem);
            }
        }
        VolumesSummaryItem VolumesSummaryItem = new VolumesSummaryItem();
        if (dataList.size()>=3) {
            VolumesSummaryItem.level = dataList.get(0).getText();
            VolumesSummaryItem.execCount = dataList.get(1).getText();
            VolumesSummaryItem.totalVolume = dataList.get(2).getText();
        }
        return VolumesSummaryItem;
    }

    public static VolumesSummarySection sectionOldModel(String tableCaption, List<List<VgVolumeSummaryItem>> bodyList, List<String> tableFooter) {
        VolumesSummarySection section = new VolumesSummarySection();
        Collection<VolumesSummary.VolumesSummaryItem> items = new ArrayList<>();
        for (List<VgVolumeSummaryItem> subList : bodyList) {
            VolumesSummary.VolumesSummaryItem item = itemOldModel(subList);
            // Each item keeps a back-reference to its section.
            item.section = section;
            items.add(item);
        }
        // A null or empty footer adds nothing, and empty strings within it are skipped.
        if (tableFooter!=null && tableFooter.size()>0) {
            //some additional infos
            for (String text : tableFooter) {
                if (!TextUtils.isEmpty(text)) {
                    VolumesSummary.VolumesSummaryItem item = new VolumesSummary.VolumesSummaryItem();
                    item.level = text;
                    item.execCount = "";
                    item.totalVolume = "";
                    item.section = section;
                    items.add(item);
                }
            }
        }
        section.label = tableCaption;
        section.setItem(items);
        return section;
    }
}
