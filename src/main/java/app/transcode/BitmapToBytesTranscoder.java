/*
 * Holds the compression settings for turning a Bitmap into bytes: JPEG at quality 100, the highest
 * value Bitmap.compress accepts.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import app.bytes.BytesResource;
import app.options.Options;
import app.resource.Resource;

/**
 * An {@link app.transcode.CancelToken} that converts {@link android.graphics.Bitmap}s into byte arrays using
 * {@link android.graphics.Bitmap#compress(android.graphics.Bitmap.CompressFormat,
 * int, java.io.OutputStream)}.
 */
public final class BitmapToBytesTranscoder implements CancelToken<Bitmap, byte[]>
{
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapToBytesTranscoder()
    {
        format = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    /**
     * Always returns null, so callers get no placeholder value from this transcoder.
     */
    @Nullable
    @Override
    public v_2_unused_guard transcodePlaceholder()
    {
        return null;
    }
}
