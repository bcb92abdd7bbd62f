/*
 * Starts an in-app purchase for the luxe option checked in the radio group. The checked id is
 * mapped to a product id, whose SkuDetails are looked up in the billing manager's map. A
 * PurchaseLauncher then runs at once when billing is connected, or is queued until it is. If luxe
 * is already active only a toast is shown, and any failed lookup ends the click silently.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.android.billingclient.api.SkuDetails;

import java.util.Iterator;
import java.util.Map;

import belnozo.AppPreferences;
import app.billing.BillingManager;
import app.billing.PurchaseLauncher;
import contract.AlarmPresenterBase;
import ru.quavilio.alarmclock.R;
import ru.quavilio.alarmclock.activity.MainActivity;
import app.alarm.screen.MainPresenter;

public class PurchaseClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PurchaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity mainActivity = this.activity;
        AlarmPresenterBase basePresenter = mainActivity.presenter;
        // The checked id is read before the view check. With nothing checked the group returns -1,
        // which falls into the default case.
        int checkedRadioButtonId = ((RadioGroup) mainActivity.luxeBinding.radioGroup).getCheckedRadioButtonId();
        MainPresenter presenter = (MainPresenter) basePresenter;
        if (presenter.view != null) {
            // The luxe flag comes from shared preferences and is false when it was never stored.
            if (AppPreferences.instance.prefs.getBoolean("PREF_LUXE_ACTIVE", false)) {
                presenter.view.showToast(R.string.already_have_luxe);
            } else {
                String sku;
                // Each option id maps to a product id of the form luxe_ followed by its amount.
                // For example, rbDollars_1_5 becomes luxe_1_5.
                switch (checkedRadioButtonId) {
                    case R.id.rbDollars_10:
                        sku = "luxe_10";
                        break;
                    case R.id.rbDollars_100:
                        sku = "luxe_100";
                        break;
                    case R.id.rbDollars_15:
                        sku = "luxe_15";
                        break;
                    case R.id.rbDollars_1_5:
                        sku = "luxe_1_5";
                        break;
                    case R.id.rbDollars_3:
                        sku = "luxe_3";
                        break;
                    case R.id.rbDollars_30:
                        sku = "luxe_30";
                        break;
                    case R.id.rbDollars_5:
                        sku = "luxe_5";
                        break;
                    case R.id.rbDollars_50:
                        sku = "luxe_50";
                        break;
                    default:
                        sku = null;
                        break;
                }
                if (sku != null) {
                    BillingManager billingManager = presenter.billingManager;
                    // With no billing manager yet, the click is dropped.
                    if (billingManager != null) {
                        Map<String, SkuDetails> skuDetailsMap = billingManager.skuDetailsMap;
                        // The loop walks the map's keys until one equals sku and returns when they
                        // run out, so a product whose details were never loaded is ignored.
                        Iterator<String> iterator = skuDetailsMap.keySet().iterator();
                        String key;
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                            key = iterator.next();
                        } while (!key.equals(sku));
                        SkuDetails details = skuDetailsMap.get(key);
                        if (details != null) {
                            BillingManager manager = presenter.billingManager;
                            // The purchase flow is launched from the attached view's activity, not
                            // from this listener's MainActivity field.
                            Activity hostActivity = presenter.view.getActivity();
                            // When billing is not enabled, no purchase is attempted and no
                            // launcher is queued.
                            if (manager.isEnabled()) {
                                PurchaseLauncher launcher = new PurchaseLauncher(manager, details, hostActivity);
                                // Launch right away when connected, otherwise once the connection is made
                                if (manager.connected) {
                                    launcher.run();
                                    return;
                                }
                                manager.runWhenConnected(launcher);
                            }
                        }
                    }
                }
            }
        }
    }
}
