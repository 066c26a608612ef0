/*
 * Keeps one target object and, for each callback interface it implements, casts that target to the
 * type the callback needs. A cast fails at run time if the target has another type.
 */
package app.ui.list;

public final class CallbackWrapper implements CategoryChooseAdapter.CategoryChooseListener, m5.a_2.a_3, a7.a_2.a_3 {
    public final Object target;

    public CallbackWrapper(Object obj) {
        this.target = obj;
    }

    @Override
    public final void a(a7.b provider) {
        g6.c handler = (g6.c) this.target;
        ((x7.a_2) provider.get()).a(handler);
    }

    @Override
    public final Object execute() {
        ((k5.l) this.target).i.b();
        return null;
    }
}
