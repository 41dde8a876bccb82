/*
 * Turns Firebase data messages into system notifications, subject to per-user limits.
 * onMessageReceived reads title, text and type from the data payload. When a session and user
 * token exist, it loads SettingsStore, counts the message in a daily window and checks the
 * capacity level before calling postNotification. showNotification maps the type to the activity
 * the notification opens, skips types whose preference flag is off, and posts a big-text
 * notification under a random ID. The prefs field is set in onMessageReceived and read by
 * showNotification, so that order is required.
 */
package ps.orange.service.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Random;

import ps.orange.service.DownloadActivity;
import ps.orange.service.KorraChanelActivity;
import ps.orange.service.MovieActivity;
import ps.orange.service.OfferActivity;
import ps.orange.service.R;
import ps.orange.service.UserInfoActivity;
import ps.orange.service.preferences.SettingsStore;
import ps.orange.service.splash_activity;
import ps.orange.service.util.AppUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Assigned in onMessageReceived before any notification is posted; showNotification reads it
     * for types 1, 3 and 4.
     */
    private SettingsStore prefs;

    public void showNotification(Context context,String title, String message, int type)
    {
        Intent intent ;

        // Types 1, 3 and 4 return without notifying when their preference flag is off; type 2 and
        // any unknown type open splash_activity.
        switch (type){
            case 1:
                if(prefs.getFlagDefaultTrue(SettingsStore.getOfferKey)){
                    intent= new Intent(context, OfferActivity.class);
                }else
                    return;
                break;
            case 2:
                intent= new Intent(context, splash_activity.class);
                break;
            case 3:
                if(prefs.getFlagDefaultTrue(SettingsStore.getLastNewsKey))
                intent= new Intent(context, MovieActivity.class);
                else
                    return;
                break;
            case 4:
                if(prefs.getFlagDefaultTrue(SettingsStore.getLastNewsKey)) {
                    intent = new Intent(context, KorraChanelActivity.class);
                }
                else
                    return;
                break;
            case 5:
                intent= new Intent(context, UserInfoActivity.class);
                break;
            case 6:
                intent= new Intent(context, DownloadActivity.class);
                break;
            case 7:
                intent= new Intent(context, KorraChanelActivity.class);
                break;
            default:
                intent= new Intent(context, splash_activity.class);
                break;
        }


        // Brings an existing instance of the target activity to the front and clears the
        // activities above it instead of stacking a new copy.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);


        // With the fixed request code and FLAG_UPDATE_CURRENT, an equal earlier PendingIntent is
        // reused and updated rather than created again.
        PendingIntent pIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText( message);
        bigTextStyle.setBigContentTitle( title);
        // The collapsed text is the message's first line, so a two-line message shows only its
        // first line; a message without a separator is used whole.
        String shortMessage = message.split(System.getProperty("line.separator"))[0];
        bigTextStyle.setSummaryText( "service.example");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle( title)
                .setContentText( shortMessage)
                .setAutoCancel(true)
                .setStyle(bigTextStyle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pIntent)
                .setLights(Color.rgb(255, 165, 0),
                        2000, 2000) ;

        // Before Lollipop only the small icon is set; later versions also get a large icon bitmap,
        // a silhouette small icon and an accent color.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            mBuilder .setSmallIcon(R.drawable.ic_notofication) ;
        } else{
            mBuilder  .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.ic_notofication_large)).setSmallIcon(R.drawable.logo_service_silhouette2).setColor(
                    Color.argb(255, 243, 115, 33));
        }

        NotificationManager notificationManager = (NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);

        // nextInt(8999) gives 0 to 8998, so IDs run from 1000 to 9998; distinct IDs keep
        // notifications from replacing each other, though two can collide.
        notificationManager.notify( new Random().nextInt(8999)+1000, mBuilder.build());


    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());




        // The payload must carry title, text and a numeric type; type is parsed with
        // Integer.parseInt here and again when posting.
        Log.d("MyFirebaseMsgService", "Notification Message Body: " + remoteMessage.getData().get("title").toString()+"         "+remoteMessage.getData().get("text").toString()+"       "+Integer.parseInt( remoteMessage.getData().get("type").toString() ));
        if (AppUtils.isSessionActive(this))
        {
            if(AppUtils.hasUserToken(this)){

                prefs=new SettingsStore(this);

                long currentTime= Calendar.getInstance().getTimeInMillis();

                // Reset the daily counter once a day has passed
                if((prefs.getLong(SettingsStore.getTimeKey)+DateUtils.DAY_IN_MILLIS) <= currentTime)
                {
                    // Reached once a full day has passed since the window start; e.g. with a start
                    // at T, a message at T plus 25 hours moves the start to now and the count to
                    // zero.
                    prefs.putLong(SettingsStore.getTimeKey, currentTime);
                    prefs.putInt(SettingsStore.numberOfTimeNotificationKey,0);
                }


                // Counts every message that gets this far, including ones later suppressed by the
                // level or the flag.
                prefs.putInt(SettingsStore.numberOfTimeNotificationKey,prefs.getInt(SettingsStore.numberOfTimeNotificationKey)+1);



                // 0 disables notifications, 1 and 2 cap them per day, 3 follows the notification setting
                int level=prefs.getIntDefaultThree(SettingsStore.notificationCapacityKey);

                // Level 0 returns only after counting, so messages are still tallied while
                // notifications are off.
                if(level==0)
                    return;

                // Because the counter was incremented first, level 1 shows the first three
                // messages of each window and level 2 the first five; levels other than 0 to 3
                // show nothing.
                switch (level){
                    case 1:

                        if( prefs.getInt(SettingsStore.numberOfTimeNotificationKey) <=3  )
                            postNotification(remoteMessage.getData().get("title").toString(),remoteMessage.getData().get("text").toString(),Integer.parseInt( remoteMessage.getData().get("type").toString() ));
                        break;
                    case 2:

                        if( prefs.getInt(SettingsStore.numberOfTimeNotificationKey) <=5  )
                            postNotification(remoteMessage.getData().get("title").toString(),remoteMessage.getData().get("text").toString(),Integer.parseInt( remoteMessage.getData().get("type").toString() ));
                        break;

                    case 3:
                        // Level 3 applies no count limit and depends only on the general
                        // notification flag, which defaults to true.
                        if(prefs.getFlagDefaultTrue(SettingsStore.getNotificationKey))
                            postNotification(remoteMessage.getData().get("title").toString(),remoteMessage.getData().get("text").toString(),Integer.parseInt( remoteMessage.getData().get("type").toString()));
                        break;
                }
            }


        }
    }

    /**
     * Passes the service itself as the Context for showNotification.
     */
    public void postNotification(String title, String message, int type) {
        showNotification(this, title, message, type);
    }

}
