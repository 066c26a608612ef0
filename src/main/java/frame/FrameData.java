package frame;

import java.util.List;

/** A named group of frames with an importance, as read from JSON. */
public final class FrameData {

    public final String name;
    public final int importance;
    public final List frames;

    public FrameData(String name, int importance, List frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
