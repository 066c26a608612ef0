package effects

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Bitmap creation that retries after freeing memory, and one canvas to draw views into.
 */
object BitmapHelper {
    @JvmField
    val sharedCanvas = Canvas()

    @JvmStatic
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config, retries: Int): Bitmap? {
        if (width <= 0 || height <= 0) {
            return null
        }
        var attempt = 0
        while (true) {
            try {
                return Bitmap.createBitmap(width, height, config)
            } catch (e: OutOfMemoryError) {
                if (attempt++ >= retries) {
                    return null
                }
                System.gc()
            }
        }
    }
}
