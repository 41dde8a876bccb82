/*
 * Registers the device with the backend whenever Firebase issues a new token. onNewToken reads the
 * current token from FirebaseInstanceId and passes it to sendRegistrationToServer. When a session
 * is active, that method posts the phone number, token and Android ID through ApiClient.addUser. A
 * SettingsStore flag records whether the last registration succeeded. Incoming messages are passed
 * straight to the base class.
 */
package ps.orange.service.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

import ps.orange.service.net.ApiClient;
import ps.orange.service.preferences.SettingsStore;
import ps.orange.service.util.AppUtils;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Saving refreshedToken on Server.
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }


    public  void sendRegistrationToServer(String token) {

        SettingsStore settingsStore=new SettingsStore(this);
        // Cleared first, so an early return or any exception below leaves the flag false.
        settingsStore.putBoolean(SettingsStore.hasSendTokenKey,false);

        if (!AppUtils.isSessionActive(this)) {
            AppUtils.hasUserToken(this);
            return;
        }

        try {
            HashMap<String, Object> data = new HashMap<>();
            data.put("phone", "" + AppUtils.getUserNumber(this));
            data.put("token", token);
            data.put("deviceId", AppUtils.getAndroidId(this));
            // Stored before the network call, so the token is kept locally even when sending
            // fails.
            settingsStore.putString(SettingsStore.gcmTokenKey,token);

            ApiClient apiHelper = new ApiClient();
            HashMap<String, Object> result = apiHelper.addUser(data);

            // Only a KEY_RESULT entry whose value, cast to Boolean, is true can set the flag true.
            if (result.containsKey(ApiClient.KEY_RESULT)) {
                boolean res = (Boolean) result.get(ApiClient.KEY_RESULT);
                settingsStore.putBoolean(SettingsStore.hasSendTokenKey,res);
            }
            else{
                settingsStore.putBoolean(SettingsStore.hasSendTokenKey,false);
            }
        } catch (Exception ex) {
            settingsStore.putBoolean(SettingsStore.hasSendTokenKey,false);
        }
    }
}
