/*
 * Presenter contract: bindView takes a BaseFragment view, and clear is left to implementations.
 */
package app.base;

public interface Presenter {
    void clear();

    void bindView(BaseFragment baseView);
}
