package event;

/**
 * Posted by the run panel when a run starts (true) or stops or pauses (false).
 */
public final class RunStateEvent {
    public final boolean running;

    public RunStateEvent(boolean running) {
        this.running = running;
    }
}
