package components;

/**
 * Makes the instance of a component.
 */
public interface InstanceCreator {
    Object create(ComponentLookup container);
}
