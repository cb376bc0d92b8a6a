/*
 * Clickable span that opens a scrollable dialog when tapped. The dialog shows the terms title and
 * two legal text lines separated by two <br> tags. The context given to the constructor is kept
 * and used to show the dialog.
 */
package com.bradetro.ebusiness.earnings.leaderboard;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

public class LegalTextSpan extends ClickableSpan {

    private final Context context;

    public LegalTextSpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        final String title = VgTextUtil.getString("title_editLeaderboardTerms");
        final String legalTextLine1 = VgTextUtil.getString("descriptionLeadsOptinLegalText1");
        final String legalTextLine2 = VgTextUtil.getString("descriptionLeadsOptinLegalText2");
        ActivityUtils.showScrollableDialog(context, title,
                legalTextLine1 +
                        "<br><br>" +
                        legalTextLine2
        );
    }
}
