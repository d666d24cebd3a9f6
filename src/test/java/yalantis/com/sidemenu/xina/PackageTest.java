/*
 * Tests the package flow against the backend: home tiles that need a login and then a purchase,
 * the reminder screen that starts and stops MyAlarmService, the alarms that service sets and the
 * notifications they raise, and the backend's query for schedules that are due. The openHome and
 * reminder helpers bring up the home fragment or ReminderActivity for a package, and fireReminder
 * runs one alarm cycle. Some steps switch an endpoint to an error status through server and then
 * back to 200, so later steps in the same test get normal replies. Package 1 is the smoke package,
 * shown by layout1 and stored under packageStateOne.
 */
package yalantis.com.sidemenu.xina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import yalantis.com.sidemenu.xina.Activity.MainActivity;
import yalantis.com.sidemenu.xina.Activity.PaymentActivity;
import yalantis.com.sidemenu.xina.Activity.ReminderActivity;
import yalantis.com.sidemenu.xina.Alarmclasses.Noti_drug_alarm;
import yalantis.com.sidemenu.xina.Alarmclasses.Noti_smoke_alarm;
import yalantis.com.sidemenu.xina.ModelClass.Detail;
import yalantis.com.sidemenu.xina.Services.MyAlarmService;
import yalantis.com.sidemenu.xina.fragment.LoginFrag;

public class PackageTest extends AppTestSupport {

    /**
     * Taps the home entry and waits until a package state is stored in preferences, so callers tap
     * tiles only after the details reply has been handled.
     */
    private static MainActivity openHome(MainActivity activity) {
        tapMenu(activity, 0);
        waitFor(() -> prefs().getString("packageStateOne", null) != null);
        return activity;
    }

    /**
     * Builds ReminderActivity through its full start-up with the given PackageName extra, such as
     * Smoke or Drug.
     */
    private static ReminderActivity reminder(String packageName) {
        return Robolectric.buildActivity(ReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                        .putExtra("PackageName", packageName)).setup().get();
    }

    @Test
    public void packageTilesAskToLogInThenToPurchaseThenOpenReminders() throws Exception {
        MainActivity visitor = launch();
        tapMenu(visitor, 0);
        // A visitor who has not logged in gets the login prompt instead of a purchase offer.
        click(content(visitor).getView(), R.id.layout1);
        assertEquals("Please Perform Login First", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        register("ann@example.com", "secret1");
        MainActivity loggedIn = logIn("ann@example.com", "secret1");
        // While detail_user.php fails, the backend answers 500 with an empty body and the home
        // screen must show a network error toast; the status goes back to 200 right after, so the
        // next opening works.
        server.setStatus("detail_user.php", 500);
        tapMenu(loggedIn, 0);
        waitFor(() -> "Network Error".equals(ShadowToast.getTextOfLatestToast()));
        server.setStatus("detail_user.php", 200);
        MainActivity home = openHome(loggedIn);
        click(content(home).getView(), R.id.layout1);
        AlertDialog purchase = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want To Purchase This Package, It is Free For 3 Months", shadowOf(purchase).getMessage().toString());
        // Nothing is started before the purchase is confirmed.
        assertNull(shadowOf(home).peekNextStartedActivity());

        // Confirming sends the purchase, which user_pkg.php stores with today's date; the test
        // then expects the Smoke reminder screen and the stored state active.
        purchase.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent reminder = shadowOf(home).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Smoke", reminder.getStringExtra("PackageName"));
        assertEquals("active", prefs().getString("packageStateOne", null));

        // A fresh launch after the purchase skips the prompt and opens the reminders directly.
        MainActivity again = openHome(launch());
        click(content(again).getView(), R.id.layout1);
        assertEquals(ReminderActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // Backdates the purchase by three months. packageState then counts the days from today to
        // the purchase day plus three months, which is zero or negative (for example 0 when today
        // is the 15th), so the state is expired and the tile leads to PaymentActivity.
        server.setPurchaseDate(prefs().getString("userid", null), "1", LocalDate.now().minusMonths(3));
        MainActivity later = openHome(launch());
        waitFor(() -> "expired".equals(prefs().getString("packageStateOne", null)));
        click(content(later).getView(), R.id.layout1);
        assertEquals(PaymentActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reminderStartChecksIntervalSchedulesAndStopEnds() throws Exception {
        register("ann@example.com", "secret1");
        // The user id is written directly, so the screen can schedule without going through login;
        // on a fresh backend the first registered user gets id 1.
        prefs().edit().putString("userid", "1").commit();
        ReminderActivity screen = reminder("Smoke");
        Button start = screen.findViewById(R.id.startBtn);
        Button stop = screen.findViewById(R.id.stopBtn);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(start.isEnabled());
        assertFalse(stop.isEnabled());

        // An empty interval is rejected and then 5 is rejected too, so the interval must be above
        // 5; no service starts for either attempt.
        start.performClick();
        assertEquals("Please enter interval", error(screen.getWindow().getDecorView(), R.id.IntervalTime));
        type(screen.getWindow().getDecorView(), R.id.IntervalTime, "5");
        start.performClick();
        assertEquals("Please enter interval above 5", error(screen.getWindow().getDecorView(), R.id.IntervalTime));
        assertNull(shadowOf(app).peekNextStartedService());

        type(screen.getWindow().getDecorView(), R.id.IntervalTime, "30");
        // 30 passes the check. The test waits for the buttons to swap, then expects flag 1 in
        // preferences and MyAlarmService started with the same PackageName.
        start.performClick();
        waitFor(() -> stop.isEnabled());
        assertFalse(start.isEnabled());
        assertEquals(1, prefs().getInt("flag", -1));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MyAlarmService.class.getName(), service.getComponent().getClassName());
        assertEquals("Smoke", service.getStringExtra("PackageName"));

        // Stopping swaps the buttons back, resets the flag to 0 and stops the service.
        stop.performClick();
        waitFor(() -> start.isEnabled());
        assertFalse(stop.isEnabled());
        assertEquals(0, prefs().getInt("flag", -1));
        assertEquals(MyAlarmService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** Starts MyAlarmService for the package, checks its alarm, fires it; returns notification 100's title. */
    private static String fireReminder(String packageName, Class<?> receiver) throws Exception {
        // The alarm time and the interval come from the static ReminderActivity fields, so callers
        // must set them before calling this.
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MyAlarmService> service = Robolectric.buildService(MyAlarmService.class,
                new Intent(app, MyAlarmService.class).putExtra("PackageName", packageName)).create().startCommand(0, 1);

        // With hourFrom 9, minuteFrom 15 and interval 30, the first alarm must fall at 09:15 and
        // repeat every 30 × 60 × 1000 = 1,800,000 ms, and it must target the package's own
        // receiver class.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        assertEquals(30 * 60 * 1000L, alarm.getIntervalMs());
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Fires the pending intent and runs the main looper, so the receiver handles it and posts
        // notification 100 before that notification is read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        // Destroying the service must cancel its alarm, so the alarm list is checked only after
        // destroy.
        service.destroy();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        return shadowOf(notification).getContentTitle().toString();
    }

    @Test
    public void alarmServiceRepeatsThePackagesReminderUntilStopped() throws Exception {
        // Sets the start time and the interval directly on the static fields. Each title must be
        // one of the package's own messages, and any of them passes.
        ReminderActivity.hourFrom = 9;
        ReminderActivity.minuteFrom = 15;
        ReminderActivity.interval = 30;
        List<String> smoke = Arrays.asList("Quit smoke", "Burn calories, not cigarettes", "Smoking is injurious to health",
                "Smoking kills you", "Cigarettes are killers that travel in packs", "Smoking ruins you and your family");
        assertTrue(smoke.contains(fireReminder("Smoke", Noti_smoke_alarm.class)));
        List<String> drug = Arrays.asList("Stop taking drugs", "Say no to drugs", "Drugs take away your health and your future",
                "A clean day is a good day", "Quit drugs, choose life");
        assertTrue(drug.contains(fireReminder("Drug", Noti_drug_alarm.class)));
    }

    @Test
    public void reopenedAppStillAsksToPurchaseANeverBoughtPackage() throws Exception {
        register("ann@example.com", "secret1");
        logIn("ann@example.com", "secret1");
        // Clearing the static email leaves only the login stored in preferences; package 1 was
        // never bought, so it must still bring the purchase prompt and start nothing.
        LoginFrag.user_email = null;
        MainActivity home = openHome(launch());
        click(content(home).getView(), R.id.layout1);
        assertEquals("Do You Want To Purchase This Package, It is Free For 3 Months",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void serverTriggerReportsTheSchedulesDueNow() throws Exception {
        register("ann@example.com", "secret1");
        LocalTime now = LocalTime.now();
        // Schedules package 4 for user 1 to start at the current hour and minute, end at 23:59 and
        // repeat every 30 minutes; the backend reads these times unpadded, so 9:5:00 means 09:05.
        api().setTime("4", "1", now.getHour() + ":" + now.getMinute() + ":00", "23:59:00", "00:30:00").execute();

        List<Detail> due = api().notificationServer().execute().body().getDetail();
        // notification.php lists a schedule only when the minutes since its start divide evenly by
        // the interval. Within the same minute that is 0 % 30 = 0, but once the clock moves on it
        // is 1 % 30 = 1, so the checks run only if the minute is unchanged.
        if (LocalTime.now().getMinute() == now.getMinute()) {
            assertEquals(1, due.size());
            assertEquals("4", due.get(0).getPackageId());
            assertEquals("1", due.get(0).getUserId());
        }

        // stop_notification.php drops every schedule of user 1, so nothing is due afterwards.
        api().stopAlarmService("1").execute();
        assertTrue(api().notificationServer().execute().body().getDetail().isEmpty());
    }
}
