package componentwrap;

import android.os.Trace;

import componentmodel.ComponentInfo;
import components.ComponentLookup;
import components.InstanceCreator;

/**
 * The factory of a named component, wrapped so that making the instance shows up as a trace
 * section under the component's name (kind 1).
 */
public final class ComponentFactoryWrapper implements InstanceCreator {
    public final String name;
    public final ComponentInfo<?> component;
    public final int kind;

    public ComponentFactoryWrapper(String name, ComponentInfo<?> component, int kind) {
        this.name = name;
        this.component = component;
        this.kind = kind;
    }

    @Override
    public Object create(ComponentLookup container) {
        if (kind != 1) {
            return component.factory.create(container);
        }
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
