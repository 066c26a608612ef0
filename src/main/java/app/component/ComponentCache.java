/*
 * Lazily creates one AdComponentFactory per integer key and caches it. The factory class comes
 * from the banner source that AdPreloader reports for that key, and the class is instantiated by
 * reflection.
 */
package app.component;

import adsource.AdSource;
import android.util.SparseArray;
import ads.factory.AdComponentFactory;
import app.preload.AdPreloader;

public final class ComponentCache {
    public static final SparseArray<AdComponentFactory> instances = new SparseArray<>();

    public static AdComponentFactory getOrCreate(int key) {
        // Holding the lock across lookup and creation keeps two threads from building separate
        // factories for the same key.
        synchronized (instances) {
            AdComponentFactory component = instances.get(key);
            if (component == null) {
                AdSource component_source = AdPreloader.getInstance().getBanner(key);
                if (component_source != null) {
                    Class component_factory = component_source.getFactoryClass();
                    if (component_factory != null) {
                        try {
                            // Reflection needs an accessible no-argument constructor; if that
                            // fails, the stack trace is printed and null is returned.
                            component = (AdComponentFactory) component_factory.newInstance();
                        } catch (InstantiationException e) {
                            component = null;
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            component = null;
                            e.printStackTrace();
                        }
                    } else {
                        component = null;
                    }
                } else {
                    component = null;
                }
                // Failures are not cached, so a later call for the same key tries again.
                if (component != null) {
                    instances.put(key, component);
                }
            }
            return component;
        }
    }
}
