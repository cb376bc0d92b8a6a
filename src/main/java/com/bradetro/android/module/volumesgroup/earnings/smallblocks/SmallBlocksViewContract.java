/*
 * Defines a view for small blocks that is first set up by an integer type through initView. It
 * then takes either building data or qualifying data, each with an active block index. Building
 * mode has extra label sets, detail headers, a disclaimer, and flex-block severity, message,
 * remaining count and used count. It also switches between loading, content and no-data states.
 */
package com.bradetro.android.module.volumesgroup.earnings.smallblocks;

import com.bradetro.android.module.volumesgroup.data.EarningsData;
import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;

import java.util.List;

public interface SmallBlocksViewContract {

    void initBuildingDetailHeadersLabels(String nrsLabel, String rateLabel, String commissionLabel, String totalLabel);

    void initBuildingFlexLabels(String flexBlockUsedLabel, String attentionLabel, String warningLabel, String alertLabel);

    void initBuildingLabels(String active, String switchShow, String rate, String commission, String qrsRank, String qrsRate,
            String rate50, String rate75);

    void initView(int type);

    /**
     * Building data comes with a rate, a company factor and a minimum and maximum rank, alongside
     * the blocks.
     */
    void setBuildingData(List<EarningsData.Block> blocks, int activeBlock, int rate, float companyFactor, int minRank, int maxRank);

    void setBuildingDisclaimer(String disclaimerLabel);

    void setBuildingFlexBlocksData(String severity, String message, String remainingBlocks, int blocksUsed);

    void setNoDataMessage(CharSequence message);

    void setQualifyingData(List<QualifyingBlockData.CompletedBlock> blocks, int activeBlock, float qrsRate);

    void setTitle(String title);

    void showContent();

    void showLoading();

    void showNoDataMessage();
}
