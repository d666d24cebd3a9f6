/*
 * Receives a broadcast and posts a notification whose title is one message picked at random from a
 * fixed anti-alcohol list, with the drink picture as the small icon, the large icon and the
 * expanded image. Tapping it opens MainActivity through a PendingIntent. The notification is
 * posted under id 100, so each new broadcast replaces the one still shown instead of adding
 * another.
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

public class Noti_drink_alarm extends BroadcastReceiver {
    /**
     * Vibration timing in milliseconds: the first value is the wait before vibrating, then on and
     * off times alternate, so these nine values give four 500 ms pulses.
     */
    long [] pattern = {500,500,500,500,500,500,500,500,500};
    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    String[] list;
    @Override
    public void onReceive(Context context, Intent intent) {
        list=new String[]{"Stop drinking","Alcohol is hazardous to health ","Alcohol is injurious to health","Alcohol kills you","Alcohol ruins you and your family","Drinking alcohol can cause cancer"};
        Random rand = new Random();
        // With six messages nextInt(6) returns 0 to 5, so every entry can be picked and the index
        // never runs past the array.
        String randomalcohol=list[rand.nextInt(list.length)];
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i2 = new Intent(context, MainActivity.class);
        i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100, i2, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.drink);
            Notification n = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.drink)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(icon))
                .setContentTitle(randomalcohol)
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
