package components;

/**
 * Makes the instance of a component from the dependency container.
 */
public interface InstanceFactory {
    Object create(DependencyContainer container);
}
