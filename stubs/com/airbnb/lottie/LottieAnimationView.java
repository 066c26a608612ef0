// Stand-in for Lottie's LottieAnimationView (an AppCompatImageView; nothing is drawn: it reads the composition's length and runs its progress), with the R8 names the project uses.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class LottieAnimationView extends AppCompatImageView {
    /** The drawable running the animation. */
    public final LottieDrawable f = new LottieDrawable();
    /** Play when attached to a window (autoPlay). */
    public boolean j;
    /** What the user asked for, as play options. */
    public final Set<b> l = new HashSet<>();

    private String imageAssetsFolder;

    public LottieAnimationView(Context context) {
        super(context);
        setImageDrawable(f);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(f);
        if (attrs == null) {
            return;
        }
        for (int index = 0; index < attrs.getAttributeCount(); index++) {
            String name = attrs.getAttributeName(index);
            if ("lottie_autoPlay".equals(name)) {
                j = attrs.getAttributeBooleanValue(index, false);
            } else if ("lottie_loop".equals(name) && attrs.getAttributeBooleanValue(index, false)) {
                setRepeatCount(android.animation.ValueAnimator.INFINITE);
            } else if ("lottie_repeatCount".equals(name)) {
                setRepeatCount(attrs.getAttributeIntValue(index, 0));
            } else if ("lottie_rawRes".equals(name)) {
                int rawRes = attrs.getAttributeResourceValue(index, 0);
                if (rawRes != 0) {
                    setAnimation(rawRes);
                }
            } else if ("lottie_fileName".equals(name)) {
                String fileName = attrs.getAttributeValue(index);
                if (fileName != null) {
                    setAnimation(fileName);
                }
            } else if ("lottie_imageAssetsFolder".equals(name)) {
                setImageAssetsFolder(attrs.getAttributeValue(index));
            }
        }
    }

    /** Loads the composition in a raw resource. */
    public void setAnimation(int rawRes) {
        try {
            setComposition(getResources().openRawResource(rawRes));
        } catch (RuntimeException e) {
            setComposition(null);
        }
    }

    /** Loads the composition in an asset file. */
    public void setAnimation(String assetName) {
        try {
            setComposition(getContext().getAssets().open(assetName));
        } catch (IOException e) {
            setComposition(null);
        }
    }

    public void setImageAssetsFolder(String folder) {
        this.imageAssetsFolder = folder;
    }

    public void setRepeatCount(int count) {
        f.b.setRepeatCount(count);
    }

    /** cancelAnimation(). */
    public void a() {
        f.b.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (j) {
            f.j();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        f.i();
        super.onDetachedFromWindow();
    }

    /** The duration of a Lottie composition is (op - ip) / fr seconds; a stream that can't be read leaves none. */
    private void setComposition(InputStream in) {
        long durationMillis = 0L;
        if (in != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                JSONObject composition = new JSONObject(out.toString("UTF-8"));
                double frameRate = composition.optDouble("fr", 0d);
                if (frameRate > 0) {
                    durationMillis = (long) ((composition.optDouble("op", 0d) - composition.optDouble("ip", 0d)) / frameRate * 1000d);
                }
            } catch (Exception e) {
                durationMillis = 0L;
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        boolean running = f.b.isStarted();
        f.b.cancel();
        f.b.setDuration(Math.max(0L, durationMillis));
        if (running || (j && isAttachedToWindow())) {
            f.b.start();
        }
    }

    /** User actions recorded on the view. */
    public enum b {
        PLAY_OPTION
    }
}
