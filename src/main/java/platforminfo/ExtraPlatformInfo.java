package platforminfo;

/**
 * The waterfall group an ad of a multi-network platform was placed in.
 */
public final class ExtraPlatformInfo {
    public int platformId;
}
