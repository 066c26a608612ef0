package app.transcode;

/** Placeholder type of {@link CancelToken#transcodePlaceholder()}; no converter here supplies one. */
public final class v_2_unused_guard {
}
