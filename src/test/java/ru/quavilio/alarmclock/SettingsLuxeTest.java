/*
 * Drives MainActivity's settings, appearance, help, about and Luxe screens, checking the
 * preferences they write and the intents they start. The billing client is not ready under
 * Robolectric, so buyLuxe builds a purchase with purchase and hands it straight to
 * BillingManager.onPurchasesUpdated. backgrounds opens the appearance list and lays it out by hand
 * so its rows exist. The last test shows that buyLuxe must run before a locked background row can
 * be chosen.
 */
package ru.quavilio.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.alarm.util.AlarmNotifications;
import app.billing.BillingManager;
import belnozo.AppPreferences;
import ru.quavilio.alarmclock.activity.AlarmActivity;
import ru.quavilio.alarmclock.model.Alarm;

/** The settings, appearance, help, about and Luxe screens, and billing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsLuxeTest extends AppTest {


    /**
     * Idles after the click so posted visibility and preference changes are in place before the
     * caller asserts.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** A Play purchase as the billing library hands it over. */
    static Purchase purchase(String sku, int state) throws Exception {
        // Builds the purchase from the JSON the billing library parses, with a token derived from
        // the sku and acknowledged set to false. It throws if the JSON is malformed.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":false}", "signature");
    }

    void buyLuxe() throws Exception {
        // Response code 0 with purchase state 0 is the pair that turns Luxe on. awaitWrites then
        // lets PREF_LUXE_ACTIVE reach storage.
        presenter().billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(purchase("luxe_5", 0)));
        ShadowLooper.idleMainLooper();
        awaitWrites();
    }

    RecyclerView backgrounds() throws Exception {
        click(R.id.ivMainSettings);
        click(R.id.btnSettingsAppAppearance);
        // Robolectric draws nothing, so the list is sized by hand. The real-time pause leaves time
        // for work done outside the main looper, which idling alone does not wait for.
        RecyclerView list = layOut(activity.findViewById(R.id.rvAppearance));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        return list;
    }

    static RecyclerView layOut(RecyclerView list) {
        // Exact sizes of 720 by 4000 pixels make the list tall enough to bind the rows the tests
        // reach, so holders can be fetched by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    @Test
    public void settingsScreenExpandsItsSectionsAndSwitchesItsOptions() throws Exception {
        start();
        click(R.id.ivMainSettings);
        assertEquals(View.VISIBLE, visibility(R.id.settingsLayout));
        click(R.id.btnSettingsMain);
        assertEquals(View.VISIBLE, visibility(R.id.settingsMain));
        // Opening one section collapses the other: showing settingsApp hides settingsMain.
        click(R.id.btnSettingsApp);
        assertEquals(View.VISIBLE, visibility(R.id.settingsApp));
        assertEquals(View.GONE, visibility(R.id.settingsMain));
        assertFalse(((TextView) activity.findViewById(R.id.tvAppVersion)).getText().toString().isEmpty());

        Alarm alarm = presenter().currentAlarm;
        Alarm other = AlarmFlowTest.alarm(7, 0);
        other.startAlarm(app());
        // The first click turns alarm notifications on. After both alarms post one, the second
        // click removes the current alarm's notification and the one under id -100.
        click(R.id.btnSettingsMainAlarmNotification);
        awaitWrites();
        AlarmNotifications.showAlarmNotification(app(), alarm);
        AlarmNotifications.showAlarmNotification(app(), other);
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(nm).getNotification(alarm.getId()));
        click(R.id.btnSettingsMainAlarmNotification);
        assertNull(shadowOf(nm).getNotification(alarm.getId()));
        assertNull(shadowOf(nm).getNotification(-100));

        click(R.id.btnSettingsMainPermanentNotification);
        click(R.id.btnSettingsMainBrightness);
        SeekBar brightness = activity.findViewById(R.id.seekSettingsMainScreenBrightness);
        // setProgress alone saves nothing. The value 200 is written when the stop-tracking
        // callback runs.
        brightness.setProgress(200);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        awaitWrites();
        assertTrue(prefs().getBoolean("PREF_ALARM_NOTIFICATION_PERMANENT", false));
        assertTrue(prefs().getBoolean("PREF_ALARM_SCREEN_BRIGHTNESS_ENABLE", false));
        assertEquals(200, prefs().getInt("PREF_ALARM_SCREEN_BRIGHTNESS_VALUE", 0));

        // Choosing 12-hour format saves false under PREF_TIME_FORMAT_24H and shows the AM/PM label
        // on the main screen at once.
        click(R.id.rbSettingsTimeFormat12);
        awaitWrites();
        assertFalse(prefs().getBoolean("PREF_TIME_FORMAT_24H", true));
        assertEquals(View.VISIBLE, activity.mainBinding.mainAlarmViewer.digitalBinding.tvAmPm.getVisibility());

        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.mainBinding.rootLayout().getVisibility());
    }

    @Test
    public void backgroundsPreviewAndBecomeTheScreensBackground() throws Exception {
        start();
        RecyclerView list = backgrounds();
        // Row 1 holds BG_COSMOS. Its preview loads as a bitmap, and once clicked it is saved and
        // shown as the background in AlarmActivity.
        ImageView preview = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivBackground);
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);
        assertSame(presenter().imageLoader.getLooper(), presenter().imageLoader.handler.getLooper());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitWrites();
        assertEquals("BG_COSMOS", AppPreferences.instance.loadBackground(app()).getResName());
        AlarmActivity ring = launch(AlarmActivity.class, new Intent(app(), AlarmActivity.class)
                .setAction("ru.quavilio.alarmclock.SET_ALARM").putExtra("EXTRA_ALARM_ID", presenter().currentAlarm.getId())).get();
        assertNotNull(ring.layoutBinding.backgroundView.getDrawable());

        // Without Luxe, row 3 is locked: a snackbar appears and the saved background stays
        // BG_COSMOS.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("This is available in the Luxe version", MainScreenTest.snackbarText(activity));
        assertEquals("BG_COSMOS", AppPreferences.instance.loadBackground(app()).getResName());
    }

    @Test
    public void helpAndAboutRowsOpenWhatTheySay() {
        start();
        // Each help or about row is clicked and the next started activity is checked. Share and
        // email go through a chooser whose EXTRA_INTENT carries the actual send intent.
        click(R.id.btnHelpSamsung);
        assertEquals(View.VISIBLE, visibility(R.id.tvHelpSamsungDesc));
        click(R.id.btnOpenPowerSettings);
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        click(R.id.tvAboutShare);
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(R.id.tvAboutEmail);
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(R.id.tvAboutRateApp);
        assertEquals("market://details?id=ru.quavilio.alarmclock", shadowOf(app()).getNextStartedActivity().getDataString());
        click(R.id.tvAboutMoreApps);
        assertEquals("market://search?q=ru.quavilio.alarmclock", shadowOf(app()).getNextStartedActivity().getDataString());
        click(R.id.tvAboutLuxe);
        assertEquals(View.VISIBLE, activity.luxeBinding.rootLayout().getVisibility());
    }

    @Test
    public void luxeStaysUnpaidWithoutPlayAndAPurchaseTurnsItOnOnce() throws Exception {
        start();
        // Picking the 5-dollar option shows the pro emoji. Buying cannot complete while the
        // billing client is not ready, so Luxe stays off.
        click(R.id.rbDollars_5);
        assertEquals(View.VISIBLE, visibility(R.id.emojiPro));
        click(R.id.btnLuxeBuy);
        assertFalse(presenter().billingManager.billingClient.isReady());
        assertFalse(prefs().getBoolean("PREF_LUXE_ACTIVE", false));

        BillingManager billing = presenter().billingManager;
        // A purchase in state 4 leaves Luxe off; only state 0, as sent by buyLuxe, turns it on.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(purchase("luxe_5", 4)));
        awaitWrites();
        assertFalse(prefs().getBoolean("PREF_LUXE_ACTIVE", false));

        buyLuxe();
        assertTrue(prefs().getBoolean("PREF_LUXE_ACTIVE", false));
        assertEquals("Luxe version activated", ShadowToast.getTextOfLatestToast());
        // Toasts are reset so the second identical purchase can be seen to show none, which means
        // activation happens once. After that, the buy button only reports that Luxe is owned.
        ShadowToast.reset();
        buyLuxe();
        assertNull(ShadowToast.getTextOfLatestToast());
        click(R.id.btnLuxeBuy);
        assertEquals("You already have Luxe", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void luxeUnlocksItsBackgroundsAndDisableMethod() throws Exception {
        start();
        buyLuxe();
        RecyclerView list = backgrounds();
        // With Luxe, row 3 can be chosen and saves BG_FOREST. The last row opens the system
        // document picker, after another layOut so its holder exists.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        awaitWrites();
        assertEquals("BG_FOREST", AppPreferences.instance.loadBackground(app()).getResName());
        layOut(list).findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // Once OK is clicked, the disable-method dialog stores the horizontal swipe choice as 1 in
        // PREF_CURRENT_DISABLE_TYPE.
        click(R.id.btnSettingsAppDisableMethod);
        DialogsTest.click(R.id.ivDisableTypeHorSwipe);
        DialogsTest.click(R.id.tvDisableTypeOk);
        awaitWrites();
        assertEquals(1, prefs().getInt("PREF_CURRENT_DISABLE_TYPE", 0));
    }
}
