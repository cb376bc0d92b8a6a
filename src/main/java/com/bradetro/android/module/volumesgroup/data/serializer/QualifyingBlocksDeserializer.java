/*
 * Builds QualifyingBlockData from a qualifying-blocks JSON object. Scalar counters are read first;
 * when the data flag is true, the block and period lists are parsed, and then a LargeBlock
 * summary, the CompletedBlock list derived from both lists by parseCompletedBlocks, and a
 * SharingBlocks summary are built. Requirement sections are parsed whether or not data is set. The
 * Gson entry point ignores the type and context and calls the one-argument deserialize, and
 * isValid treats a missing key and a JSON null alike.
 */
package com.bradetro.android.module.volumesgroup.data.serializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class QualifyingBlocksDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserialize(jsonElement);
    }

    public final boolean isValid(JsonObject jsonObject, String key) {
        return jsonObject.has(key) && jsonObject.get(key).isJsonNull() == false;
    }

    /**
     * Flattens the periods into one CompletedBlock list, period by period, taking each period's
     * blockIds followed by its emptyBlockIds. Each id takes the points of the first block with the
     * same id, and an id with no match gets 0 points; when the block list is empty, no entry is
     * created. Only the first entry of each period carries the period's label and gsvLabel.
     * Example: blockIds [3], emptyBlockIds [7] and blocks [{id 3, points 50}] give [{3, 50,
     * labels}, {7, 0}]. Requires data.periods and data.blocks to be set, as deserialize does
     * before calling it.
     */
    public final ArrayList parseCompletedBlocks(QualifyingBlockData data) {
        ArrayList<QualifyingBlockData.CompletedBlock> completedBlocks = new ArrayList<>();
        for (int i = 0; i < data.periods.size(); i++) {
            QualifyingBlockData.Period period = data.periods.get(i);
            ArrayList<Integer> blockIds = new ArrayList<>();
            QualifyingBlockData.CompletedBlock completedBlock;
            for (int j = 0; j < period.blockIds.length; j++) {
                blockIds.add(period.blockIds[j]);
            }
            for (int j = 0; j < period.emptyBlockIds.length; j++) {
                blockIds.add(period.emptyBlockIds[j]);
            }

            ArrayList<QualifyingBlockData.Block> blocks = data.blocks;
            ArrayList<QualifyingBlockData.CompletedBlock> completeBlocksItems = new ArrayList<>();
            for (int j = 0; j < blockIds.size(); j++) {
                int blockId = blockIds.get(j);
                // The scan stops at the first block whose id matches, so when ids are duplicated,
                // the earlier block's points are used.
                for (Iterator<QualifyingBlockData.Block> iterator = blocks.iterator(); iterator.hasNext(); ) {
                    QualifyingBlockData.Block block = iterator.next();
                    // A matching block, or the last block when no match was found
                    if (blockId == block.id || !iterator.hasNext()) {
                        completedBlock = new QualifyingBlockData.CompletedBlock();
                        completedBlock.id = blockId;
                        if (blockId == block.id) {
                            completedBlock.points = block.points;
                            if (j == 0) {
                                completedBlock.gsvLabel = period.gsvLabel;
                                completedBlock.label = period.label;
                            }
                            completeBlocksItems.add(completedBlock);
                        } else {
                            completedBlock.id = blockId;
                            completedBlock.points = 0;
                            if (j == 0) {
                                completedBlock.gsvLabel = period.gsvLabel;
                                completedBlock.label = period.label;
                            }
                            completeBlocksItems.add(completedBlock);
                        }
                        break;
                    }
                }
            }

            completedBlocks.addAll(completeBlocksItems);
        }
        return completedBlocks;
    }

    public QualifyingBlockData deserialize(JsonElement json) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        QualifyingBlockData qb = new QualifyingBlockData();
        // A missing activeCustomers yields -1, while the other counters here default to 0.
        qb.activeCustomers = isValid(object, "activeCustomers") ? object.get("activeCustomers").getAsInt() : -1;
        qb.completedThisMonth = isValid(object, "completedThisMonth") ? object.get("completedThisMonth").getAsInt() : 0;
        // The data flag gates all block, period and summary parsing below; when it is false, this
        // method leaves those fields unset.
        qb.data = isValid(object, "data") && object.get("data").getAsBoolean();
        qb.display = isValid(object, "display") && object.get("display").getAsBoolean();

        qb.currentBlockId = isValid(object, "currentBlockId") ? object.get("currentBlockId").getAsInt() : 0;
        // Month is read but never used
        int month = isValid(object, "month") ? object.get("month").getAsInt() : 0;

        if (qb.data) {
            ArrayList<QualifyingBlockData.Block> blocks = new ArrayList<>();
            for (JsonElement element : isValid(object, "blocks") ? object.getAsJsonArray("blocks") : new JsonArray()) {
                QualifyingBlockData.Block block = new QualifyingBlockData.Block();
                JsonObject jb = element.getAsJsonObject();
                // A block's points come from its "amount" key, and a missing id or amount becomes
                // 0.
                block.id = isValid(jb, "id") ? jb.get("id").getAsInt() : 0;
                block.points = isValid(jb, "amount") ? jb.get("amount").getAsInt() : 0;
                blocks.add(block);
            }
            qb.blocks = blocks;

            ArrayList<QualifyingBlockData.Period> periods = new ArrayList<>();
            for (JsonElement element : isValid(object, "periods") ? object.getAsJsonArray("periods") : new JsonArray()) {
                QualifyingBlockData.Period period = new QualifyingBlockData.Period();
                JsonObject jp = element.getAsJsonObject();


                // Both id arrays are read without an isValid check, so each period must contain
                // blockIds and emptyBlockIds.
                JsonArray _blockIds = jp.getAsJsonArray("blockIds");
                period.blockIds = new int[_blockIds.size()];
                for (int i = 0, l = _blockIds.size(); i < l; i++) {
                    period.blockIds[i] = _blockIds.get(i).getAsInt();
                }
                JsonArray emptyBlockIds = jp.getAsJsonArray("emptyBlockIds");
                period.emptyBlockIds = new int[emptyBlockIds.size()];
                for (int i = 0, l = emptyBlockIds.size(); i < l; i++) {
                    period.emptyBlockIds[i] = emptyBlockIds.get(i).getAsInt();
                }

                period.gsv = isValid(jp, "gsv") ? jp.get("gsv").getAsFloat() : 0;
                period.gsvLabel = isValid(jp, "gsvLabel") ? jp.get("gsvLabel").getAsString() : null;
                period.label = isValid(jp, "label") ? jp.get("label").getAsString() : null;
                String p = isValid(jp, "period") ? jp.get("period").getAsString() : null;
                boolean isSharing = isValid(jp, "sharingReqd") && jp.get("sharingReqd").getAsBoolean();
                periods.add(period);
            }
            qb.periods = periods;

            QualifyingBlockData.LargeBlock largeBlock = new QualifyingBlockData.LargeBlock();
            largeBlock.completeByLabel = (isValid(object, "completeByLabel") ? object.get("completeByLabel").getAsString() : "");
            largeBlock.completed = isValid(object, "completed") && object.get("completed").getAsBoolean();
            largeBlock.failedToQualify = isValid(object, "failedToQualify") && object.get("failedToQualify").getAsBoolean();
            // The top-level amount, gsv and gsvLabel describe the large block, and missing values
            // become 0 and "0.00".
            largeBlock.currentBlockPoints = isValid(object, "amount") ? object.get("amount").getAsFloat() : 0;
            largeBlock.gsv = isValid(object, "gsv") ? object.get("gsv").getAsFloat() : 0;
            largeBlock.gsvLabel = isValid(object, "gsvLabel") ? object.get("gsvLabel").getAsString() : "0.00";
            // The total is the number of parsed blocks, and the completed count reuses
            // currentBlockId, the same value stored in qb.currentBlockId.
            largeBlock.totalBlocksCount = qb.blocks.size();
            largeBlock.completedBlocksCount = isValid(object, "currentBlockId") ? object.get("currentBlockId").getAsInt() : 0;
            qb.largeBlock = largeBlock;

            // Must run after qb.blocks and qb.periods are assigned, because parseCompletedBlocks
            // reads both.
            qb.completedBlocks = parseCompletedBlocks(qb);

            QualifyingBlockData.SharingBlocks sharingBlocks = new QualifyingBlockData.SharingBlocks();
            // The raw periods array is read again here without an isValid check, so this part
            // needs the key to be present.
            JsonArray periodItems = object.getAsJsonArray("periods");
            double sbsv = isValid(object, "sbsv") ? object.get("sbsv").getAsFloat() : 0;
            sharingBlocks.sbsvLabel = isValid(object, "sbsvLabel") ? object.get("sbsvLabel").getAsString() : "0.00";
            sharingBlocks.value = isValid(object, "sharingBlocks") ? object.get("sharingBlocks").getAsFloat() : 0;
            sharingBlocks.periodLabels = new ArrayList<>();

            // Collects, in JSON order, the labels of periods whose sharingReqd is true, using ""
            // for a missing label.
            for (int i = 0; i < periodItems.size(); i++) {
                JsonObject jj = periodItems.get(i).getAsJsonObject();
                boolean sharingReqd = isValid(jj, "sharingReqd") && jj.get("sharingReqd").getAsBoolean();
                if (sharingReqd) {
                    String label = isValid(jj, "label") ? jj.get("label").getAsString() : "";
                    sharingBlocks.periodLabels.add(label);
                }
            }

            qb.sharingBlocks = sharingBlocks;
        }

        ArrayList<QualifyingBlockData.Section> sections = new ArrayList<>();
        // Each requirements entry must hold a sections array; each section becomes a
        // ParentRequirement, and its optional items become ChildRequirements.
        for (JsonElement jsonSection : isValid(object, "requirements") ? object.getAsJsonArray("requirements") : new JsonArray()) {
            QualifyingBlockData.Section section = new QualifyingBlockData.Section();
            ArrayList<QualifyingBlockData.ParentRequirement> parentRequirements = new ArrayList<>();
            for (JsonElement jsonParentRequirement : jsonSection.getAsJsonObject().get("sections").getAsJsonArray()) {
                QualifyingBlockData.ParentRequirement parentRequirement = new QualifyingBlockData.ParentRequirement();
                JsonObject jpr = jsonParentRequirement.getAsJsonObject();
                parentRequirement.label = isValid(jpr, "label") ? jpr.get("label").getAsString() : "";
                ArrayList<QualifyingBlockData.ChildRequirement> childRequirements = new ArrayList<>();
                if (isValid(jpr, "items")) {
                    for (JsonElement jsonChildRequirement : jpr.get("items").getAsJsonArray()) {
                        QualifyingBlockData.ChildRequirement childRequirement = new QualifyingBlockData.ChildRequirement();
                        JsonObject jcr = jsonChildRequirement.getAsJsonObject();
                        childRequirement.label = isValid(jcr, "label") ? jcr.get("label").getAsString() : "";
                        String compState = isValid(jcr, "completed") ? jcr.get("completed").getAsString() : null;
                        // Maps the text to the literal constants "true" or "false", or to null for
                        // anything else, so the reference comparisons on the next line match; Gson
                        // returns "true" for both a JSON true and the string "true".
                        compState = "true".equals(compState) == true ? "true" : "false".equals(compState) == false ? null : "false";
                        // completed is tri-state: 1 for true, 0 for false, and -1 when missing or
                        // holding any other value, so "yes" gives -1.
                        childRequirement.completed = compState == "true" ? 1 : compState == "false" ? 0 : -1;
                        childRequirements.add(childRequirement);
                    }
                }
                parentRequirement.childRequirements = childRequirements;
                parentRequirements.add(parentRequirement);
            }
            section.parentRequirements = parentRequirements;
            sections.add(section);
        }
        qb.requirementsSections = sections;

        return qb;
    }
}
