// Stand-in for whynotimagecarousel's utils (Utils.kt, not served).
package org.imaginativeworld.whynotimagecarousel.utils;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
