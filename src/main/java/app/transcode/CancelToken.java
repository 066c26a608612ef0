package app.transcode;

/** Converts a resource of type Z into one of type R. */
public interface CancelToken<Z, R> {

    /** A placeholder shown while converting; may be null. */
    v_2_unused_guard transcodePlaceholder();
}
