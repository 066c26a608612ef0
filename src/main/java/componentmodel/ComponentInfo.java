package componentmodel;

import java.util.Set;

import components.InstanceCreator;

/**
 * A component a registrar declares: its name, the interfaces it provides, its dependencies, when
 * it is made, its type, its factory and the events it publishes.
 */
public final class ComponentInfo<T> {
    public final String name;
    public final Set<Class<? super T>> providedInterfaces;
    public final Set<Object> dependencies;
    public final int instantiation;
    public final int type;
    public final InstanceCreator factory;
    public final Set<Class<?>> publishedEvents;

    public ComponentInfo(String name, Set<Class<? super T>> providedInterfaces, Set<Object> dependencies, int instantiation, int type, InstanceCreator factory, Set<Class<?>> publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
