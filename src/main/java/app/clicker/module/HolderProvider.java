package app.clicker.module;

/**
 * Supplier slot of a ClickDataHolderFactory.
 */
public interface HolderProvider {
}
