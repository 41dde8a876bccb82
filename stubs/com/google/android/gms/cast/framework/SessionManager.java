// Stand-in for the Google Cast framework: keeps the current cast session and tells the listeners of
// its start and end. The host's side (playing the cast device) starts sessions with startSession.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public final class SessionManager {
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    /**
     * Ends the current session, if any: onSessionEnding, the receiver's media stopped when
     * stopCasting, then onSessionEnded once the session is no longer current.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        if (stopCasting && session.getRemoteMediaClient().hasMediaSession()) {
            session.getRemoteMediaClient().stop();
        }
        currentSession = null;
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }

    /**
     * Host side: a cast device starts a new session. It becomes current, the listeners hear
     * onSessionStarting, then, unless one of them ended it, onSessionStarted.
     */
    public CastSession startSession() {
        CastSession session = newSession();
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        if (currentSession == session) {
            notifyStarted(session);
        }
        return session;
    }

    /**
     * Host side: as startSession, but the listeners hear onSessionStarted only, for a run that
     * begins past the starting step.
     */
    public CastSession startSessionWithoutStarting() {
        CastSession session = newSession();
        notifyStarted(session);
        return session;
    }

    private CastSession newSession() {
        currentSession = new CastSession("session-" + (++sessionCount));
        return currentSession;
    }

    private void notifyStarted(CastSession session) {
        for (SessionManagerListener<Session> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }
}
