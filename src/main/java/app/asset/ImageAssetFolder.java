/*
 * Records where image assets live: a folder path normalized to end in a slash, the caller's image
 * map kept as given, and the application Context reached through the host View, or null when the
 * drawable callback is not a View.
 */
package app.asset;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;

import app.velmetro.i0_2;

public final class ImageAssetFolder
{
    public static final Object lock = new Object();

    public final Map<String, i0_2> images;

    public final String folder;

    @Nullable
    public final Context context;

    public ImageAssetFolder(Drawable.Callback callback, String imagesFolder, Map imageAssets)
    {
        // 47 is the char code of '/', so "img" becomes "img/" while "img/", null and empty pass
        // through unchanged.
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != 47)
        {
            folder = imagesFolder.concat("/");
        }
        else
        {
            folder = imagesFolder;
        }
        images = imageAssets;
        if (!(callback instanceof View))
        {
            context = null;
            return;
        }
        context = ((View) callback).getContext().getApplicationContext();
    }
}
