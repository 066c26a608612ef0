package components;

/**
 * The container a component's factory looks its dependencies up in.
 */
public interface ComponentLookup {
}
