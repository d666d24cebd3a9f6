package yalantis.com.sidemenu.xina.Alarmclasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that does nothing when a broadcast arrives.
 */
public class Noti_drug_alarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
    public void exitBroadcast() {
        System.exit(0);
    }
}
