// Stand-in for Firebase's FirebaseInstanceId: the token is the one last delivered through the
// messaging stand-in, null before any.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    /** For the messaging stand-in: keeps a newly delivered token. */
    public void setToken(String token) {
        this.token = token;
    }
}
