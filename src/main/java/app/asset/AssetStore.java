/*
 * Holds asset-loading state for a drawable: an AssetManager taken from the host View's context, a
 * text cache, a font file extension that defaults to .ttf, and two raw maps for fonts and glyphs.
 */
package app.asset;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import c0.c;

import java.util.HashMap;

import v.i_2;

public final class AssetStore
{
    public final AssetManager assets;
    public final i_2<String> textCache = new i_2<>();

    public String fontExtension = ".ttf";

    public final HashMap fontMap = new HashMap<>();
    public final HashMap glyphMap = new HashMap<>();

    public AssetStore(Drawable.Callback callback)
    {
        // Only a View callback supplies a Context; any other callback calls c.b with a message and
        // leaves assets null.
        if (!(callback instanceof View))
        {
            c.b("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }
        assets = ((View) callback).getContext().getAssets();
    }
}
