/*
 * Wires one ViewTreeTraverser into the RootViewCollector that delegates child traversal to it.
 */
package exposure.view;

public final class ExposureHolder {

    public final ViewTreeTraverser treeTraverser = new ViewTreeTraverser();
    public final RootViewCollector rootCollector = new RootViewCollector(treeTraverser);
}
