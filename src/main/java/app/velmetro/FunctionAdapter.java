package app.velmetro;

import androidx.arch.core.util.Function;

import com.applovin.impl.bi_2;
import com.applovin.impl.o8_2;
import com.applovin.impl.tl;
import com.applovin.impl.zh_2;

/**
 * Holds one captured object, used by whichever of the two interface methods is called.
 */
public final class FunctionAdapter implements zh_2.a_2, Function {

    public final Object captured;

    public FunctionAdapter(Object obj) {
        this.captured = obj;
    }

    @Override
    public final Object apply(Object obj) {
        return com.applovin.impl.sdk.ad.b.D((com.applovin.impl.sdk.ad.b) this.captured, (tl) obj);
    }

    @Override
    public final zh_2 a() {
        return bi_2.b.b((o8_2) this.captured);
    }
}
