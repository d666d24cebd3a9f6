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

    private AlarmManager alarmManagerDrug;
    PendingIntent pendingIntentDrug;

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
        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // reads the static fields again.
        return START_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Toast.makeText(this, "Service stopped", Toast.LENGTH_LONG).show();
    }
}
