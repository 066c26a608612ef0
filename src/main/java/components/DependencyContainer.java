package components;

/**
 * The container a component factory gets its dependencies from.
 */
public interface DependencyContainer {
}
