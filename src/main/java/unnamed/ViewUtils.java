package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

/**
 * View helpers for the bottom-bar badge.
 */
class ViewUtils {

    /**
     * Rounds dp to whole pixels at the screen's density: 1dp at density 2 gives 2.
     */
    static int dpToPixel(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The one-argument setTextAppearance exists only from API 23; older releases take the
     * context too.
     */
    @SuppressWarnings("deprecation")
    static void setTextAppearance(TextView textView, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
        } else {
            textView.setTextAppearance(textView.getContext(), resId);
        }
    }
}
