/*
 * Singleton holding two lists of tracked ad views. sessions is iterated by the foreground and lock
 * notifiers, and visibleSessions is exposed read-only through getSessions.
 */
package adsession;

import omid.TrackedAdView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public final class SessionRegistry {

    public static final SessionRegistry INSTANCE = new SessionRegistry();

    public final ArrayList<TrackedAdView> sessions = new ArrayList<>();

    public final ArrayList<TrackedAdView> visibleSessions = new ArrayList<>();

    /**
     * Returns a read-only view over visibleSessions, not sessions; later changes to the list show
     * through.
     */
    public final Collection<TrackedAdView> getSessions() {
        return Collections.unmodifiableCollection(visibleSessions);
    }
}
