/*
 * Static argument and state checks that throw IndexOutOfBoundsException, IllegalArgumentException
 * or IllegalStateException, with messages built by lenientFormat. lenientFormat fills %s
 * placeholders and tolerates arguments whose toString throws. The class also has a few unrelated
 * helpers: a VIP check through ProviderFactory, appending a decoded value after a key, and
 * converting dp to pixels. As a Provider, its get returns null.
 */
package app.overlay;

import android.content.Context;

import com.adsdk.core.ast.factory.ProviderFactory;
import com.obdezo.studio.encode_lib.DecodeUtils;

import inject.Provider;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ArgChecks implements Provider {
   /**
    * Replaces each %s in the template, left to right, with the next argument's string form. For
    * example, ("a %s b %s", 1) gives "a 1 b %s", and ("x", 1, 2) gives "x [1, 2]". Each args
    * element is overwritten with its string, so the caller's array holds strings afterwards.
    */
   public static String lenientFormat(String template, Object... args) {
      int argIndex = 0;

      for(int i = 0; i < args.length; ++i) {
         Object arg = args[i];
         String argString;
         if (arg == null) {
            argString = "null";
         } else {
            try {
               argString = arg.toString();
            } catch (Exception e) {
               // When toString throws, the argument is named by its class and identity hash in hex
               // instead, for example "Foo@1b6d3586".
               String className = arg.getClass().getName();
               String hashHex = Integer.toHexString(System.identityHashCode(arg));
               StringBuilder sb = new StringBuilder(className.length() + 1 + hashHex.length());
               sb.append(className);
               sb.append('@');
               sb.append(hashHex);
               argString = sb.toString();
               // The fallback name is logged at WARNING under a fixed logger name and then wrapped
               // as "<Foo@1b6d3586 threw SomeException>".
               Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for ".concat(String.valueOf(argString)), e);
               // Capacity 9 covers "<", " threw " and ">" (1 + 7 + 1).
               sb = new StringBuilder(9 + String.valueOf(argString).length() + e.getClass().getName().length());
               sb.append("<");
               sb.append(argString);
               sb.append(" threw ");
               sb.append(e.getClass().getName());
               sb.append(">");
               argString = sb.toString();
            }
         }

         args[i] = argString;
      }

      // Assumes about 16 characters per argument; the builder grows if more are needed.
      StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
      int placeholderStart = 0;

      // argIndex lives outside the loop, so the bracket step below starts at the first argument
      // that found no placeholder.
      for(; argIndex < args.length; ++argIndex) {
         int placeholderIndex = template.indexOf("%s", placeholderStart);
         if (placeholderIndex == -1) {
            break;
         }

         builder.append(template, placeholderStart, placeholderIndex);
         builder.append(args[argIndex]);
         // Skips the two characters of %s so the next search starts after it.
         placeholderStart = placeholderIndex + 2;
      }

      // Copies the template tail after the last used placeholder, including any %s left unfilled.
      builder.append(template, placeholderStart, template.length());
      // Arguments without a placeholder are appended in brackets
      if (argIndex < args.length) {
         builder.append(" [");
         builder.append(args[argIndex++]);

         while(argIndex < args.length) {
            builder.append(", ");
            builder.append(args[argIndex++]);
         }

         builder.append(']');
      }

      return builder.toString();
   }

   /**
    * Builds the message for a position outside [0, size]; callers use it only after a range test
    * has failed. A negative n is reported first. Otherwise a negative size throws
    * IllegalArgumentException instead of returning. For example, (7, 5, "index") gives "index (7)
    * must not be greater than size (5)".
    */
   public static String badPositionMessage(int n, int size, String desc) {
      if (n < 0) {
         return lenientFormat("%s (%s) must not be negative", desc, n);
      } else if (size < 0) {
         // 26 is the 15 characters of "negative size: " plus up to 11 for an int.
         StringBuilder sb = new StringBuilder(26);
         sb.append("negative size: ");
         sb.append(size);
         throw new IllegalArgumentException(sb.toString());
      } else {
         return lenientFormat("%s (%s) must not be greater than size (%s)", desc, n, size);
      }
   }

   /**
    * Valid element indexes run from 0 to size - 1. For example, index 5 with size 5 throws "index
    * (5) must be less than size (5)". A negative index is reported before size is looked at.
    */
   public static void checkElementIndex(int index, int size) {
      if (index >= 0 && index < size) {
         return;
      }

      String desc;
      // A negative index is reported whatever size is; a non-negative index with a negative size
      // throws IllegalArgumentException instead.
      if (index < 0) {
         desc = lenientFormat("%s (%s) must not be negative", "index", index);
      } else {
         if (size >= 0) {
            desc = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            throw new IndexOutOfBoundsException(desc);
         }

         StringBuilder sb = new StringBuilder(26);
         sb.append("negative size: ");
         sb.append(size);
         throw new IllegalArgumentException(sb.toString());
      }

      throw new IndexOutOfBoundsException(desc);
   }

   /**
    * A position may equal size, unlike an element index, so index 5 with size 5 passes.
    */
   public static void checkPositionIndex(int index, int size) {
      if (index < 0 || index > size) {
         throw new IndexOutOfBoundsException(badPositionMessage(index, size, "index"));
      }
   }

   /**
    * Accepts 0 <= start <= end <= size. A bad start is reported first, then a bad end. Only when
    * both are within [0, size] does it report end below start; for example, (3, 2, 5) gives "end
    * index (2) must not be less than start index (3)".
    */
   public static void checkPositionIndexes(int start, int end, int size) {
      String message;
      if (start >= 0 && end >= start && end <= size) {
         return;
      }

      if (start >= 0 && start <= size) {
         if (end >= 0 && end <= size) {
            message = lenientFormat("end index (%s) must not be less than start index (%s)", end, start);
         } else {
            message = badPositionMessage(end, size, "end index");
         }
      } else {
         message = badPositionMessage(start, size, "start index");
      }

      throw new IndexOutOfBoundsException(message);
   }

   /**
    * Returns the result of the VIP check on the provider that ProviderFactory's shared instance
    * hands out.
    */
   public static boolean isVip() {
      return ProviderFactory.getInstance().getCleanProvider().checkVipFunc();
   }

   /**
    * Appends the key, then DecodeUtils.decode of the value, with no separator between them.
    */
   public static void appendDecoded(StringBuilder builder, String argKey, String argValue) {
      builder.append(argKey);
      builder.append(DecodeUtils.decode(argValue));
   }

   /**
    * Multiplies dp by the display density and rounds to the nearest pixel. For example, 0.3 dp at
    * density 1.0 rounds to 0 and is raised to 1.
    */
   public static int dpToPx(Context context, float dp) {
      float density = context.getResources().getDisplayMetrics().density;
      int px = Math.round(dp * density);
      // Never round a non-zero size down to zero pixels
      if (px == 0 && dp != 0.0f) {
         px = 1;
      }
      return px;
   }

   /** Nothing asks this provider for a value; it has none to give. */
   @Override
   public Object get() {
      return null;
   }

   /**
    * The message string is built by the caller even when the check passes.
    */
   public static void checkState(boolean expression, String errorMessage) {
      if (!expression) {
         throw new IllegalStateException(errorMessage);
      }
   }
}
