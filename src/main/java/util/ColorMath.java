/*
 * Static color and hash helpers. blendColor mixes two ARGB ints channel by channel, using toLinear
 * and toSrgb to move red, green and blue into linear light and back. hashOf feeds an object's
 * hashCode through scramble's multiply-rotate-multiply mixing.
 */
package util;

public final class ColorMath {
    public static ColorMath instance;

    public static long timestamp;


    // Interpolates the color channels in linear RGB and converts the result back to sRGB.
    public static int blendColor(float fraction, int startColor, int endColor) {
        // Equal colors, or a fraction at or outside the 0 to 1 range, return an endpoint
        // unchanged, so out-of-range fractions act as clamped.
        if (startColor == endColor) {
            return startColor;
        } else if (fraction <= 0.0F) {
            return startColor;
        } else if (fraction >= 1.0F) {
            return endColor;
        } else {
            // Alpha is interpolated directly in 0..1; only red, green and blue pass through linear
            // light.
            float alpha = (float) (startColor >> 24 & 255) / 255.0F;
            float red = toLinear((float) (startColor >> 16 & 255) / 255.0F);
            float green = toLinear((float) (startColor >> 8 & 255) / 255.0F);
            float blue = toLinear((float) (startColor & 255) / 255.0F);
            float endRed = toLinear((float) (endColor >> 16 & 255) / 255.0F);
            float endGreen = toLinear((float) (endColor >> 8 & 255) / 255.0F);
            float endBlue = toLinear((float) (endColor & 255) / 255.0F);
            alpha = (alpha + ((float) (endColor >> 24 & 255) / 255.0F - alpha) * fraction) * 255.0F;
            red = red + (endRed - red) * fraction;
            green = green + (endGreen - green) * fraction;
            blue = blue + (endBlue - blue) * fraction;
            // Example: fraction 0.5 from opaque black 0xFF000000 to opaque white 0xFFFFFFFF gives
            // linear 0.5 per channel, which toSrgb maps to about 0.7354; times 255 that rounds to
            // 188, so the result is 0xFFBCBCBC rather than 0xFF808080.
            red = toSrgb(red) * 255.0F;
            green = toSrgb(green) * 255.0F;
            blue = toSrgb(blue) * 255.0F;
            // Each channel rounds into 0..255 for valid inputs; an alpha of 255 shifted left by 24
            // sets the sign bit, which is the normal ARGB int encoding.
            return Math.round(alpha) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
        }
    }

    public static float toLinear(float value) {
        // Standard sRGB decoding of a 0..1 value: a linear segment up to 0.04045 and a 2.4 power
        // curve above it.
        return value <= 0.04045F ? value / 12.92F : (float) Math.pow((double) ((value + 0.055F) / 1.055F), 2.4000000953674316D);
    }

    public static float toSrgb(float value) {
        // Inverse of toLinear, with a linear segment up to 0.0031308 and an exponent of 1/2.4
        // above it.
        return value <= 0.0031308F ? value * 12.92F : (float) (Math.pow((double) value, 0.4166666567325592D) * 1.0549999475479126D - 0.054999999701976776D);
    }

    // Murmur3-style mixing of a hash code.
    public static int scramble(int hash) {
        // The int multiplications wrap on overflow as part of the mixing; an input of 0 stays 0,
        // so hashOf(null) returns 0.
        hash = Integer.rotateLeft(hash * -862048943, 15) * 461845907;
        return hash;
    }

    public static int hashOf(Object value) {
        return scramble(value == null ? 0 : value.hashCode());
    }
}
