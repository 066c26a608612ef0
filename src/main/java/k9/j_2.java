package k9;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A handler called with the cause when the owner is cancelled. */
public abstract class j_2 implements Function1<Object, Object> {

    public abstract void c(Throwable cause);

    @Override
    public Object invoke(Object cause) {
        c((Throwable) cause);
        return Unit.INSTANCE;
    }
}
