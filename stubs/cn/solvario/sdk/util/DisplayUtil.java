/*
 * Stand-in for the Solvario platform SDK (outside code): dp to pixels for the SDK's panels.
 */
package cn.solvario.sdk.util;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
