/*
 * View setup contract with three hooks, prepare, loadData and setupListeners; callers set the call
 * order.
 */
package app.base;

public interface ViewLoader {
    void prepare();

    void loadData();

    void setupListeners();
}
