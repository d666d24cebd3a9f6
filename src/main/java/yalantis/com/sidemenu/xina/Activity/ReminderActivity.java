/*
 * Lets the user set a daily reminder window and interval for one package, send it to a server, and
 * run MyAlarmService; Stop asks the server to end the reminders and stops the service. The
 * "PackageName" extra picks the picture and the package id sent to the server. The Start and Stop
 * enabled state is saved as "flag" in the "mypre" preferences after each successful reply, and
 * onCreate reads it back. The Start click must fill start, end and intervalSend before
 * setAlarmToServer reads them.
 */
package yalantis.com.sidemenu.xina.Activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import yalantis.com.sidemenu.xina.Class.ApiClient;
import yalantis.com.sidemenu.xina.Interface.ApiInterface;
import yalantis.com.sidemenu.xina.ModelClass.SendTime;
import yalantis.com.sidemenu.xina.ModelClass.StopNotifications;
import yalantis.com.sidemenu.xina.R;
import yalantis.com.sidemenu.xina.Services.MyAlarmService;

public class ReminderActivity extends AppCompatActivity {
    // Tag
    final String TAG = "001";
    //time picker
    TimePicker timePickerFrom, timePickerTo;
    /**
     * Public static, so the last values picked are shared by every instance of this activity; the
     * Start click overwrites them before each use.
     */
    public static int hourFrom, minuteFrom, hourTo, minuteTo, interval;
    public static String am_pmFrom, am_pmTo;
    /**
     * start, end and intervalSend are built by the Start click and read by setAlarmToServer;
     * package_id comes from the package switch and user_id from the preferences.
     */
    String start, end, intervalSend, package_id, user_id;
    // Shared Preferences
    SharedPreferences sharedPreferences;
    // Image View
    ImageView imageViewPackageImg;
    // Edit
    EditText editTextInterval;
    // Button
    Button buttonStart, buttonStop;
    // Alarm
    private AlarmManager alarmManager;
    PendingIntent pendingIntent;
    // Calender
    private Calendar calendar;
    /**
     * Both start at 5, which matches neither state. savedFlag is overwritten in onCreate. flag
     * becomes 1 after a Start reply and 0 after a Stop reply before it is saved.
     */
    int flag = 5;
    int savedFlag = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        // getting package name
        String packageNameSet = getIntent().getStringExtra("PackageName");
        Log.d(TAG, "onCreate: PackageName " + packageNameSet);


        // The "mypre" file holds both the logged-in user id and the saved flag.
        sharedPreferences = getSharedPreferences("mypre", MODE_PRIVATE);
        //Time Picker
        timePickerFrom = findViewById(R.id.FromTime);
        timePickerTo = findViewById(R.id.ToTime);
        timePickerFrom.setIs24HourView(true);
        timePickerTo.setIs24HourView(true);
        //Button
        buttonStart = findViewById(R.id.startBtn);
        buttonStop = findViewById(R.id.stopBtn);
        // EditText
        editTextInterval = findViewById(R.id.IntervalTime);
        //Image View
        imageViewPackageImg = findViewById(R.id.img);
        // A missing flag reads as 0, so a first run enables Start and disables Stop; a value other
        // than 0 or 1 leaves both buttons as the layout set them.
        savedFlag = sharedPreferences.getInt("flag", 0);
        Log.d(TAG, "onCreate: flag" + savedFlag);
        if (savedFlag == 0) {
            buttonStart.setEnabled(true);
            buttonStop.setEnabled(false);
        } else if (savedFlag == 1) {
            buttonStop.setEnabled(true);
            buttonStart.setEnabled(false);
        }
        sharedPreferences = getSharedPreferences("mypre", MODE_PRIVATE);
        // An absent user id becomes an empty string, which both server calls then send as it is.
        user_id = sharedPreferences.getString("userid", "");
        // Checking picked packaged Name
        switch (packageNameSet) {
            case "Drug":
                // setting image view
                imageViewPackageImg.setImageResource(R.drawable.drugs);
                package_id = "2";
                break;
            case "Gamble":
                imageViewPackageImg.setBackgroundResource(R.drawable.no_gambling);
                package_id = "3";
                break;
            case "Smoke":
                imageViewPackageImg.setImageResource(R.drawable.smoke);
                package_id = "1";
                break;
            case "Drink":
                imageViewPackageImg.setImageResource(R.drawable.drink);
                package_id = "4";
                break;
            default:
                imageViewPackageImg.setImageResource(R.drawable.logo_in_circle);
                break;
        }
        buttonStart.setOnClickListener(new View.OnClickListener() {

            // Reads both pickers, checks the interval, builds the request strings and sends them.
            // getHour and getMinute exist only from API 23, so older devices use getCurrentHour
            // and getCurrentMinute. MyAlarmService starts with the package name right after the
            // request is queued, without waiting for the reply.
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                //checking if my android version is above or equal to 23
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Taking time
                    hourFrom = timePickerFrom.getHour();
                    minuteFrom = timePickerFrom.getMinute();
                    hourTo = timePickerTo.getHour();
                    minuteTo = timePickerTo.getMinute();

                } else {
                    // Converting the hour to int
                    hourFrom = timePickerFrom.getCurrentHour();
                    // Converting the minute to int
                    minuteFrom = timePickerFrom.getCurrentMinute();
                    // Converting the hour to int
                    hourTo = timePickerTo.getCurrentHour();
                    // Converting the minute to int
                    minuteTo = timePickerTo.getCurrentMinute();
                }
                // The interval is in whole minutes and must be above 5; empty text or a value of 5
                // or less only marks the field with an error and sends nothing.
                if (editTextInterval.getText().toString().isEmpty()) {
                    editTextInterval.setError("Please enter interval");
                } else if (Integer.parseInt(editTextInterval.getText().toString()) <= 5) {
                    editTextInterval.setError("Please enter interval above 5");
                } else {
                    //Taking interval
                    interval = Integer.parseInt(editTextInterval.getText().toString());
                    // Hours and minutes are not zero-padded: 9:05 to 17:30 with interval 15 gives
                    // start "9:5:00", end "17:30:00" and intervalSend "00:15:00".
                    start = hourFrom + ":" + minuteFrom + ":00";
                    end = hourTo + ":" + minuteTo + ":00";
                    intervalSend = "00:" + String.valueOf(interval) + ":00";
                    // Calling function for sending time to server
                    setAlarmToServer();
                    // calling Service
                    startService(new Intent(ReminderActivity.this, MyAlarmService.class)
                            .putExtra("PackageName", packageNameSet));
                }
            }
        });

        // On Stop Button Pressed
        buttonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending through API
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // Stops reminders for this user only; the service, buttons and saved flag change
                // only after a successful reply.
                Call<StopNotifications> call = apiInterface.stopAlarmService(user_id);
                // An HTTP error status is handled as a network failure, and keeps Stop enabled.
                call.enqueue(new Callback<StopNotifications>() {
                    @Override
                    public void onResponse(Call<StopNotifications> call, Response<StopNotifications> response) {
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        Toast.makeText(ReminderActivity.this, "Notification Closed!", Toast.LENGTH_SHORT).show();
                        stopService(new Intent(ReminderActivity.this, MyAlarmService.class));
                        buttonStart.setEnabled(true);
                        buttonStop.setEnabled(false);
                        flag = 0;
                        // Saving 0 makes the next onCreate enable Start and disable Stop.
                        sharedPreferences.edit().putInt("flag", flag).apply();
                    }

                    @Override
                    public void onFailure(Call<StopNotifications> call, Throwable t) {
                        Toast.makeText(ReminderActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    // Sending time to server
    private void setAlarmToServer() {
        // Sends the package id, user id, start, end and interval fields. A successful reply swaps
        // the buttons and saves flag 1 so the next onCreate restores that state, then opens
        // MainActivity.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SendTime> call = apiInterface.setTime(package_id, user_id, start, end, intervalSend);
        call.enqueue(new Callback<SendTime>() {
            @Override
            public void onResponse(Call<SendTime> call, Response<SendTime> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                StyleableToast.makeText(ReminderActivity.this, " Now You Will Get Daily Notifications on Your Selected Time", Toast.LENGTH_LONG, R.style.mytoast).show();
                buttonStop.setEnabled(true);
                buttonStart.setEnabled(false);
                flag = 1;
                sharedPreferences.edit().putInt("flag", flag).apply();
                startActivity(new Intent(ReminderActivity.this, MainActivity.class));
            }

            @Override
            public void onFailure(Call<SendTime> call, Throwable t) {
                // An HTTP error status also lands here, so the buttons and saved flag stay as they
                // were.
                Toast.makeText(ReminderActivity.this, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Set Alarm in background
    private void setAlarm(String packageNameSet) {
        // Starts MyAlarmService only for "Drug", and any other name does nothing; unlike the Start
        // click, it passes no package name extra.
        switch (packageNameSet) {

            case "Drug":
                Log.d(TAG, "setAlarm: calling MyAlarmService");
                startService(new Intent(ReminderActivity.this, MyAlarmService.class));
                Log.d(TAG, "setAlarm: finally called MyAlarmService");
                break;
            default:
                break;
        }
    }
}
