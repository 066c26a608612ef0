package app.coroutines;

/** A named marker value compared by identity. */
public final class d0_2 {

    public final String symbol;

    public d0_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
