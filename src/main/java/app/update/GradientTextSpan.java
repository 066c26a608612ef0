/*
 * Text span that paints the characters it covers with a linear gradient from startColor to a fixed
 * endColor.
 */
package app.update;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class GradientTextSpan extends CharacterStyle implements UpdateAppearance {
    public final int endColor;
    public final int height;
    public final int startColor;
    public final int width;

    /**
     * The argument order is startColor, height, width; the end color cannot be chosen by the
     * caller.
     */
    public GradientTextSpan(int startColor, int height, int width) {
        this.startColor = startColor;
        this.endColor = -65536;
        this.height = height;
        this.width = width;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // The gradient runs diagonally from (0,0) to (width,height) and repeats past that box; a
        // new shader is built on every draw.
        textPaint.setShader(new LinearGradient(0.0f, 0.0f, (float) this.width, (float) this.height, this.startColor, this.endColor, Shader.TileMode.REPEAT));
    }
}
