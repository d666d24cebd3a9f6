/*
 * Posts a random anti-smoking reminder each time the broadcast fires, in the same notification
 * form as the other alarm receivers. What sets it apart is the pair of images: the decoded
 * no_smoking bitmap fills the large icon and the expanded picture, while the status-bar small icon
 * comes from the smoke drawable.
 */
package yalantis.com.sidemenu.xina.Alarmclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.R;

public class Noti_smoke_alarm extends BroadcastReceiver {
    long [] pattern = {500,500,500,500,500,500,500,500,500};
    /**
     * Default notification sound URI, resolved once when the receiver instance is created.
     */
    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    String[] list;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The array is rebuilt on every onReceive call, so changes made to the field between
        // broadcasts do not carry over.
        list=new String[]{"Quit smoke","Burn calories, not cigarettes","Smoking is injurious to health","Smoking kills you","Cigarettes are killers that travel in packs","Smoking ruins you and your family"};
        Random rand = new Random();
        String randomsmoke=list[rand.nextInt(list.length)];
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i2 = new Intent(context, MainActivity.class);
        i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100, i2, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_smoking);
        // With setOnlyAlertOnce, if an id-100 notification is still showing when this one replaces
        // it, the sound and vibration are not played again.
        Notification n = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.smoke)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(icon))
                .setContentTitle(randomsmoke)
                .setVibrate(pattern)
                .setSound(alarmSound)
                .setOnlyAlertOnce(true)
                .setLights(Color.BLUE, 500, 500)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        nm.notify(100, n);

    }
}
