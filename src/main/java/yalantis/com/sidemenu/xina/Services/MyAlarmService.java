package yalantis.com.sidemenu.xina.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

import yalantis.com.sidemenu.xina.Activity.ReminderActivity;
import yalantis.com.sidemenu.xina.Alarmclasses.Noti_drink_alarm;
import yalantis.com.sidemenu.xina.Alarmclasses.Noti_drug_alarm;
import yalantis.com.sidemenu.xina.Alarmclasses.Noti_gambl_alarm;
import yalantis.com.sidemenu.xina.Alarmclasses.Noti_smoke_alarm;

/**
 * this is the My Alarm Service class
 * user for running the alarm service class in backbround
 */

public class MyAlarmService extends Service {

    //tag to be use for Log purpose
    final String TAG = "001";

    //hour stores the hour
    int hour;
    //this variable stroes minute
    int min;
    //inteval variable stores the time gap
    int interval;

    private AlarmManager alarmManager;
    PendingIntent pendingIntent;

    private Calendar calendar;

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: called");
        // Binding is not supported. The service is only started.
        return null;
    }

    @Override
    public void onCreate() {

        // These values are copied once from the static fields of ReminderActivity. onCreate runs
        // only when the service is first created, so later changes to those fields are not seen
        // while it keeps running.
        hour = ReminderActivity.hourFrom;
        min = ReminderActivity.minuteFrom;
        interval = ReminderActivity.interval;

        Log.d(TAG, "onCreate: hour=" + hour);
        Log.d(TAG, "onCreate: min=" + min);
        Log.d(TAG, "onCreate: interval=" + interval);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Toast.makeText(this, "Service Started", Toast.LENGTH_LONG).show();
        Log.d(TAG, "onStartCommand: calling Noti_drug_alarm");
        // A restart after the process was killed comes without an intent, and so without a package.
        if (intent != null) {
            setAlarm(intent.getStringExtra("PackageName"));
        }
        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // reads the static fields again.
        return START_STICKY;

    }

    /**
     * Repeats the package's reminder broadcast every interval minutes from today's From time.
     */
    private void setAlarm(String packageName) {
        Class<?> receiver;
        switch (packageName) {
            case "Smoke":
                receiver = Noti_smoke_alarm.class;
                break;
            case "Drink":
                receiver = Noti_drink_alarm.class;
                break;
            case "Gamble":
                receiver = Noti_gambl_alarm.class;
                break;
            default:
                receiver = Noti_drug_alarm.class;
        }
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                interval * 60 * 1000L, pendingIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
        }

        Toast.makeText(this, "Service stopped", Toast.LENGTH_LONG).show();
    }
}
