/*
 * Caches display values from the application context's DisplayMetrics in static fields. init must
 * run before dpToPx or getDpi, which otherwise use 0 and return 0.
 */
package com.teltavik.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
    private static float scale = 0f;
    private static float dpi = 0f;
    private static float scaledDensity = 0f;

    public static float getDpi() {
        return dpi;
    }

    public static int dpToPx(int dp) {
        // Adds 0.5 before truncating to round: 3 dp at scaledDensity 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scaledDensity + 0.5f);
    }

    public static void setDpi(float dpi) {
        DisplayUtil.dpi = dpi;
    }

    private static DisplayMetrics displayMetrics = null;

    public static void init(Context context) {
        displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        scaledDensity = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;

        setDpi(displayMetrics.densityDpi);
        // Ratio to the 160 dpi baseline, so 480 dpi gives 3.0.
        scale = getDpi() / DisplayMetrics.DENSITY_DEFAULT;
    }

    @Override
    public String toString() {
        return " dmDensityDpi:" + dpi;
    }
}
