package framesource;

/** Where the frames read by FrameJsonAdapters come from. */
public final class FrameSource {
}
