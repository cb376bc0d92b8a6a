/* Stand-in for the LoadingDots view library (com.eyalbira.loadingdots, not served here): a row of three static dots. */
package com.eyalbira.loadingdots;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Three fixed gray dots, 8dp wide with 3dp margins. Unlike the library's bouncing dots, nothing
 * animates here, and custom layout attributes are ignored.
 */
public class LoadingDots extends LinearLayout {

    private static final int DOT_COUNT = 3;

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(8 * density);
        int margin = Math.round(3 * density);
        for (int i = 0; i < DOT_COUNT; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.GRAY);
            View dotView = new View(context);
            dotView.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dotView, params);
        }
    }
}
