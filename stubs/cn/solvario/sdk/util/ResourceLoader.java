/*
 * Stand-in for the Solvario platform SDK (outside code): the SDK's images, read from the app's assets
 * (solvario_res/, plain placeholders here).
 */
package cn.solvario.sdk.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {
    /** path is the asset's path, e.g. "solvario_res/nosee.png"; null when there is no such asset. */
    public static Drawable getDrawable(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Logger.d("no image " + path);
            return null;
        }
    }

    /** name is a file in solvario_res/; the placeholders have no stretch marks, so they stretch whole. */
    public static Drawable getNinePatch(Context context, String name) {
        return getDrawable(context, "solvario_res/" + name);
    }
}
