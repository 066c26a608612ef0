package frames;

/**
 * Frame counts of a screen: all, slow (over 16 ms) and frozen (over 700 ms).
 */
public final class FrameMetrics {
    public final int totalFrames;
    public final int slowFrames;
    public final int frozenFrames;

    public FrameMetrics(int totalFrames, int slowFrames, int frozenFrames) {
        this.totalFrames = totalFrames;
        this.slowFrames = slowFrames;
        this.frozenFrames = frozenFrames;
    }
}
