/*
 * On each broadcast, posts a notification titled with one of five anti-gambling messages chosen at
 * random, using the no_gambling drawable for the small icon, the large icon and the expanded
 * picture. Only the title changes between firings; tapping the notification opens MainActivity and
 * dismisses it.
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

public class Noti_gambl_alarm extends BroadcastReceiver {
    long [] pattern = {500,500,500,500,500,500,500,500,500};
    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    String[] list;
    @Override
    public void onReceive(Context context, Intent intent) {
        list=new String[]{"Stop gambling","On Dope, No Hope","Gambling is very bad habit you should quit it","By gaming we lose both our time and treasure","Gambling takes you down"};
        Random rand = new Random();
        String randomgamble=list[rand.nextInt(list.length)];
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i2 = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity in the task to the front and finishes the
        // activities above it, rather than stacking another copy on top.
        i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100, i2, PendingIntent.FLAG_UPDATE_CURRENT);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_gambling);
        Notification n = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.no_gambling)
                .setLargeIcon(icon)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(icon))
                .setContentTitle(randomgamble)
                .setVibrate(pattern)
                .setSound(alarmSound)
                .setOnlyAlertOnce(true)
                .setLights(Color.BLUE, 500, 500)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // Id 100 is the same id the drink, drug and smoke receivers post under, so whichever fires
        // last overwrites the notification shown by the others.
        nm.notify(100, n);

    }
}
