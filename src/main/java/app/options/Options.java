package app.options;

/** Options passed along with a resource conversion. */
public final class Options {
}
