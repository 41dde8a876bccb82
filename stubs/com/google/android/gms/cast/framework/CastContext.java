// Stand-in for the Google Cast framework: the process's cast context, holding its SessionManager.
// One per application: a new application (as each Robolectric test starts) gets a new one.
package com.google.android.gms.cast.framework;

import android.content.Context;

public final class CastContext {
    private static CastContext sharedInstance;
    private final Context application;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context application) {
        this.application = application;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sharedInstance == null || sharedInstance.application != application) {
            sharedInstance = new CastContext(application);
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
