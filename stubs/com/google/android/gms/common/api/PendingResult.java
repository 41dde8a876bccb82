// Stand-in for the Google Cast framework (Google Play services common API): the result of a call.
// Results here are ready when the call returns, so a listener is answered as soon as it is added.
package com.google.android.gms.common.api;

public final class PendingResult {
    private final Status status;

    public PendingResult(Status status) {
        this.status = status;
    }

    public void addStatusListener(StatusListener listener) {
        listener.onComplete(status);
    }

    public interface StatusListener {
        void onComplete(Status status);
    }
}
