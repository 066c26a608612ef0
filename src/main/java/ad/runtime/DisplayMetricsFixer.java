/*
 * Copies the system display metrics' xdpi into the app context's resources and into every non-null
 * DisplayMetrics field found on the system Resources object. The first run finds those fields by
 * walking the class hierarchy with reflection and caches them in AppStatsUtil.metricsFields. Later
 * runs write only to the cached fields.
 */
package ad.runtime;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import stats.AppStatsUtil;

public final class DisplayMetricsFixer implements Runnable {
   @Override
   public void run() {
      Resources system = Resources.getSystem();
      float xdpi = Resources.getSystem().getDisplayMetrics().xdpi;
      system.getDisplayMetrics().xdpi = xdpi;
      // ModelListener.getContext() must already return a context here, or this line throws.
      ModelListener.getContext().getResources().getDisplayMetrics().xdpi = xdpi;
      ArrayList cachedFields = AppStatsUtil.metricsFields;
      // A null cache marks the first run. A cache that exists but is empty skips the scan on every
      // later run.
      if (cachedFields == null) {
         // First run: collect every DisplayMetrics field of the Resources class hierarchy
         AppStatsUtil.metricsFields = new ArrayList();
         Class<?> type = system.getClass();

         // The walk moves up through superclasses and ends either when a class declares no fields
         // or when the superclass is null.
         for (Field[] declaredFields = type.getDeclaredFields(); declaredFields != null && declaredFields.length > 0; declaredFields = type.getDeclaredFields()) {
            int length = declaredFields.length;

            for (int i = 0; i < length; ++i) {
               Field field = declaredFields[i];
               // A field typed as a supertype such as Object also passes; if its value isn't
               // DisplayMetrics, the cast throws inside the try and the field is skipped.
               if (field.getType().isAssignableFrom(DisplayMetrics.class)) {
                  field.setAccessible(true);
                  DisplayMetrics metrics = null;
                  try {
                     metrics = (DisplayMetrics) field.get(system);
                  } catch (Exception e) {
                  }
                  // Only fields holding a value at scan time are cached, so a field that is null
                  // on the first run is never updated later.
                  if (metrics != null) {
                     AppStatsUtil.metricsFields.add(field);
                     metrics.xdpi = xdpi;
                  }
               }
            }

            type = type.getSuperclass();
            if (type == null) {
               return;
            }
         }

      } else {
         for (Field field : (ArrayList<Field>) cachedFields) {
            try {
               // A failing field is skipped and the loop continues with the rest.
               DisplayMetrics metrics = (DisplayMetrics) field.get(system);
               if (metrics != null) {
                  metrics.xdpi = xdpi;
               }
            } catch (Exception e) {
               DecodeUtils.a("");
               DecodeUtils.a("");
               e.toString();
            }
         }

      }
   }
}
