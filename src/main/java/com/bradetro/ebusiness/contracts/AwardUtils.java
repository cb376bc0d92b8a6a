package com.bradetro.ebusiness.contracts;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradetro.android.module.volumesgroup.data.AwardData;
import com.bradetro.ebusiness.R;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Resolves and loads award images. Award drawables are bundled by name: "ic_award_" plus the award
 * id for an earned award, with "_disabled" appended for one not earned yet. For example id
 * "SHARING-1" gives ic_award_sharing_1 and ic_award_sharing_1_disabled.
 */
public final class AwardUtils {

    private AwardUtils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Builds the drawable name for an award id; characters not allowed in resource names become
     * "_".
     */
    public static String getAwardResName(String id, boolean earned) {
        String name = "ic_award_" + id.toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
        return earned ? name : name + "_disabled";
    }

    /**
     * Looks the drawable up by name as a static field of drawableClass (R.drawable). An unearned
     * award without its own drawable falls back to the earned one. Returns 0 when neither exists or
     * the id is empty.
     */
    public static int findAwardResId(String id, Class<?> drawableClass, boolean earned) {
        if (TextUtils.isEmpty(id) || drawableClass == null) {
            return 0;
        }
        int resId = getDrawableField(drawableClass, getAwardResName(id, earned));
        if (resId == 0 && !earned) {
            resId = getDrawableField(drawableClass, getAwardResName(id, true));
        }
        return resId;
    }

    /**
     * Same lookup as findAwardResId, but any miss gives the award placeholder.
     */
    public static int getAwardResId(String id, Class<?> drawableClass, boolean earned) {
        int resId = findAwardResId(id, drawableClass, earned);
        return resId != 0 ? resId : R.drawable.ic_award_placeholder;
    }

    /**
     * Shows the bundled drawable for the award when there is one, otherwise its staticUrl. The
     * placeholder shows while loading and when neither is available.
     */
    public static void loadAwardImage(ImageView imageView, AwardData.Award award) {
        if (imageView == null || award == null) {
            return;
        }
        int resId = findAwardResId(award.id, R.drawable.class, award.earned);
        if (resId != 0) {
            Glide.with(imageView.getContext())
                    .load(resId)
                    .placeholder(R.drawable.ic_award_placeholder)
                    .into(imageView);
        } else if (!TextUtils.isEmpty(award.staticUrl)) {
            Glide.with(imageView.getContext())
                    .load(award.staticUrl)
                    .placeholder(R.drawable.ic_award_placeholder)
                    .error(R.drawable.ic_award_placeholder)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.ic_award_placeholder);
        }
    }

    private static int getDrawableField(Class<?> drawableClass, String name) {
        try {
            final Field field = drawableClass.getDeclaredField(name);
            return field.getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
