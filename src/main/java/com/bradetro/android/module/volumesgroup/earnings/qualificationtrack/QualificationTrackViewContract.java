/*
 * Defines a view that takes a divider label and two separate lists of parent requirements, one for
 * each qualification.
 */
package com.bradetro.android.module.volumesgroup.earnings.qualificationtrack;

import com.bradetro.android.module.volumesgroup.data.QualifyingBlockData;

import java.util.List;

public interface QualificationTrackViewContract {

    void initLabels(String labelDividerText);

    void setQualification1(List<QualifyingBlockData.ParentRequirement> requirements);

    void setQualification2(List<QualifyingBlockData.ParentRequirement> requirements);
}
