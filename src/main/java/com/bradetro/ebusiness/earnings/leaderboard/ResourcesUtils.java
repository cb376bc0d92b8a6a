/*
 * Static helpers for leaderboard text and images. getSpannableStringBuilder turns marker-wrapped
 * text into clickable spans, getUserAvatarResId maps an avatar number to a drawable by reflection,
 * and removeHtmlTags strips markup. prepareTermsAndConditionsCheckbox builds two nested
 * spannables: an inner text with a <moreinfo> link to a details dialog, and an outer label whose
 * <terms> link opens a dialog showing that inner text.
 */
package com.bradetro.ebusiness.earnings.leaderboard;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bradetro.ebusiness.R;
import com.bradetro.ebusiness.util.ActivityUtils;
import com.bradetro.ebusiness.util.VgTextUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class ResourcesUtils {

    /**
     * Clickable span for the leads opt-in terms link; it opens the legal text dialog, as
     * LegalTextSpan does.
     */
    public static class CustomClickableSpan extends LegalTextSpan {

        public CustomClickableSpan(Context context) {
            super(context);
        }
    }

    // Each marker encloses a clickable part: the text before it stays plain, the text between
    // two markers gets the matching span.
    public static SpannableStringBuilder getSpannableStringBuilder(ArrayList<String> stringsToReplace, ArrayList<ClickableSpan> spans, String originalText) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        String text = originalText;
        // Markers and spans are paired by index. For "Read <terms>the rules<terms> now", split
        // gives ["Read ", "the rules", " now"], so "Read the rules" is appended with the span on
        // "the rules", and " now" carries on as the remaining text. A marker not found is skipped
        // along with its span. split treats the marker as a regex, so markers with regex
        // characters match as patterns.
        for (int index = 0; index < stringsToReplace.size(); index++) {
            final String stringToReplace = stringsToReplace.get(index);
            if (text.contains(stringToReplace)) {
                final ClickableSpan clickableSpan = spans.get(index);
                final String[] split = text.split(stringToReplace);
                final String firstPart = split[0];
                final String secondPart = split[1];
                ssb.append(firstPart);
                ssb.append(secondPart);
                ssb.setSpan(clickableSpan, ssb.length() - secondPart.length(), ssb.length(), 0);
                if (split.length > 2) {
                    text = split[2];
                } else {
                    text = "";
                }
            }
        }
        ssb.append(text);
        return ssb;
    }

    /**
     * Reads a static int field named ic_avatar_<id> from dataClass; for a static field, getInt
     * ignores its argument. Any failure, such as no field for that number, returns the placeholder
     * drawable.
     */
    public static int getUserAvatarResId(int id, Class<?> dataClass) {
        try {
            final Field field = dataClass.getDeclaredField("ic_avatar_" + id);
            return field.getInt(field);
        } catch (Exception e) {
            return R.drawable.ic_avatar_placeholder;
        }
    }

    public static void prepareTermsAndConditionsCheckbox(Context context, TextView acceptTermsAndConditionsTv,
                                                          String description, String termsAndConditionsCheckboxText,
                                                          String moreInfo) {

        // Markup is stripped before the checkbox text is appended, so only the description is
        // cleaned.
        description = removeHtmlTags(description);
        final String moreInfoText = "<moreinfo>";
        final String termsAndConditions = description
                .concat("\n\n" + termsAndConditionsCheckboxText);
        final ClickableSpan termsAndConditionsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                final String title = VgTextUtil.getString("title_leaderboardDetails");
                ActivityUtils.showScrollableDialog(
                        context,
                        title,
                        moreInfo
                );
            }
        };
        final ArrayList<ClickableSpan> spans1 = new ArrayList<>(Collections.singletonList(termsAndConditionsClickableSpan));
        final ArrayList<String> stringsToReplace1 = new ArrayList<>(Collections.singletonList(moreInfoText));

        // The inner text is description, a blank line, then the checkbox text, with <moreinfo>
        // pairs marking the part that opens the details dialog showing moreInfo.
        final SpannableStringBuilder spannableTermsAndConditions = ResourcesUtils.getSpannableStringBuilder(stringsToReplace1,
                spans1, termsAndConditions);

        final String acceptTermsAndConditions = VgTextUtil.getString("description_leaderboardAcceptTermsWithLink");
        final String replaceText = "<terms>";
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                final String title = VgTextUtil.getString("title_editLeaderboardTerms");
                // The dialog shows the inner spannable, so its <moreinfo> link works from inside
                // this dialog and opens a second one.
                ActivityUtils.showScrollableTermsConditionsDialog(context, title,
                        spannableTermsAndConditions, "", null);
            }
        };

        final ArrayList<ClickableSpan> spans = new ArrayList<>(Collections.singletonList(clickableSpan));
        final ArrayList<String> stringsToReplace = new ArrayList<>(Collections.singletonList(replaceText));
        final SpannableStringBuilder spannableAcceptTermsAndConditionsBtn = ResourcesUtils.getSpannableStringBuilder(stringsToReplace,
                spans, acceptTermsAndConditions);

        // Without LinkMovementMethod, taps on the ClickableSpan in the label would not be
        // delivered.
        acceptTermsAndConditionsTv.setMovementMethod(LinkMovementMethod.getInstance());
        acceptTermsAndConditionsTv.setText(spannableAcceptTermsAndConditionsBtn, TextView.BufferType.SPANNABLE);

    }

    /**
     * Order matters: raw newlines and carriage returns are dropped first, so only <br> becomes a
     * line break, and only then are the remaining tags removed non-greedily. For example,
     * "a\n<br><b>b</b>" becomes "a\nb". Null input throws NullPointerException.
     */
    public static String removeHtmlTags(String text) {
        return text.replace("\n", "").replace("\r", "").replace("<br>", "\n").replaceAll("\\<.*?\\>", "");
    }
}
