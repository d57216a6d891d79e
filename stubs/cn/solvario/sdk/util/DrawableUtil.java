/*
 * Stand-in for the Solvario platform SDK (outside code): the pressed/normal backgrounds of the SDK's buttons.
 */
package cn.solvario.sdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] NORMAL = {};

    /** Rounded fills, cornerDip the corner radius in dp. */
    public static Drawable createColorSelector(Context context, int normalColor, int pressedColor, int cornerDip) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(PRESSED, fill(pressedColor, DisplayUtil.dip2px(context, cornerDip)));
        selector.addState(NORMAL, fill(normalColor, DisplayUtil.dip2px(context, cornerDip)));
        return selector;
    }

    /** Two images of solvario_res/. */
    public static Drawable createImageSelector(Context context, String normalName, String pressedName) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(PRESSED, ResourceLoader.getNinePatch(context, pressedName));
        selector.addState(NORMAL, ResourceLoader.getNinePatch(context, normalName));
        return selector;
    }

    private static Drawable fill(int color, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(corner);
        return drawable;
    }
}
