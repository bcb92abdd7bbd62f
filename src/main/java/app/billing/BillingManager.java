package app.billing;

import a1.g_2;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belnozo.AppPreferences;
import app.alarm.screen.BillingUiCallback;
import app.alarm.screen.LuxeActivateTask;
import contract.ActivityContext;
import ru.quavilio.alarmclock.R;

public class BillingManager implements g_2 {

  public BillingClient billingClient;
  public boolean connected;
  public final List<Purchase> purchases = new ArrayList();
  public Map<String, SkuDetails> skuDetailsMap = new HashMap();
  public BillingCallback listener;
  public boolean pendingUiUpdate = false;

  // constructor
  public BillingManager(final Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    } else {
      billingClient = new com.android.billingclient.api.a_2(true, context, this);
      connect();
    }
  }

  public final boolean isSubscriptionSupported() {
    boolean supported = false;
    if (billingClient == null) {
      return false;
    }
    if (billingClient.c("subscriptions").a == 0) {
      supported = true;
    }

    if (!supported && listener != null) {
      ((BillingUiCallback) listener).showError(R.string.err_subscription_not_supported);
    }

    return supported;
  }

  public void setListener(final BillingCallback newListener) {
    if (this.listener == null) {
      this.listener = newListener;
    }

    if (this.pendingUiUpdate) {
      final BillingUiCallback callback = (BillingUiCallback)newListener;
      final ActivityContext activityContext = callback.owner.activityContext;
      if (activityContext != null) {
        activityContext.getActivity().runOnUiThread(new LuxeActivateTask(callback));
      }
      this.pendingUiUpdate = false;
    }

  }

  public final void updateLuxeState() {
    boolean hasLuxe = false;

    for (final Purchase purchase : this.purchases) {
      if (purchase.a() != 1 || !purchase.b().contains("luxe_1_5") && !purchase.b().contains("luxe_3") && !purchase.b().contains("luxe_5") && !purchase.b().contains("luxe_10") && !purchase.b().contains("luxe_15") && !purchase.b().contains("luxe_30") && !purchase.b().contains("luxe_50") && !purchase.b().contains("luxe_100")) {
        continue;
      }

      hasLuxe = true;
    }

    if (!hasLuxe) {
      if (this.listener != null) {
        ((BillingUiCallback) this.listener).onLuxeInactive();
      }
    } else if (this.listener != null) {
      final BillingUiCallback callback = (BillingUiCallback)this.listener;
      final ActivityContext activityContext = callback.owner.activityContext;
      if (activityContext != null) {
        activityContext.getActivity().runOnUiThread(new LuxeActivateTask(callback));
      }
    } else {
      this.pendingUiUpdate = true;
    }

  }

  public final void connect() {
    if (!billingClient.d()) {
      final Runnable onConnected = new Runnable() {
        public void run() {
          final BillingManager manager = BillingManager.this;
          manager.skuDetailsMap = new HashMap<>();
          final List<String> subsSkus = SkuLists.skusForType("subs");
          final com.android.billingclient.api.d_2.a_2 params = new com.android.billingclient.api.d_2.a_2();
          params.b(subsSkus);
          params.a = "subs";
          // the in-app query runs once the subscription query is done
          final InAppQueryTask inAppQuery = new InAppQueryTask(manager);
          final SkuDetailsQuery subsQuery = new SkuDetailsQuery(manager, params, "subs", inAppQuery);
          if (manager.connected) {
            subsQuery.run();
          } else {
            manager.runWhenConnected(subsQuery);
          }
          BillingManager.this.queryPurchases();
        }
      };
      billingClient.j(new BillingSetupListener(this, onConnected));
    }
  }

  public final void handleBillingError(final a1.d_2 result) {
    int code = result.a;
    if (code != -1) {
      if (code != 2) {
        if (code == 7) {
          queryPurchases();
        }
      } else if (listener != null) {
        ((BillingUiCallback) listener).showError(R.string.err_no_internet);
      }
    } else {
      if (listener != null) {
        ((BillingUiCallback) listener).showError(R.string.err_service_disconnected);
      }

      connect();
    }
  }

  public final void processPurchases(final List<Purchase> purchaseList) {
    purchaseList.size();

    for (final Purchase purchase : purchaseList) {
      if (purchase.a() == 1) {
        purchases.add(purchase);
        String boughtSku = null;
        for(final String sku : purchase.b()) {
          if ("luxe_1_5".equals(sku)) {
            boughtSku = "luxe_1_5";
          } else if ("luxe_3".equals(sku)) {
            boughtSku = "luxe_3";
          } else if ("luxe_5".equals(sku)) {
            boughtSku = "luxe_5";
          } else if ("luxe_10".equals(sku)) {
            boughtSku = "luxe_10";
          } else if ("luxe_15".equals(sku)) {
            boughtSku = "luxe_15";
          } else if ("luxe_30".equals(sku)) {
            boughtSku = "luxe_30";
          } else if ("luxe_50".equals(sku)) {
            boughtSku = "luxe_50";
          } else if ("luxe_100".equals(sku)) {
            boughtSku = "luxe_100";
          }
        }

        if (boughtSku != null) {
          final AppPreferences preferences = AppPreferences.instance;
          preferences.putStringAsync("PREF_BOUGHT_SKU", boughtSku);
        }

        if (!purchase.c.optBoolean("acknowledged", true)) {
          final PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(this, purchase);
          if (connected) {
            acknowledger.run();
          } else {
            runWhenConnected(acknowledger);
          }
        }
      } else if (purchase.a() == 2) {
        // these purchases are only walked over, nothing is done with them
        final ArrayList<String> pendingSkus = purchase.b();

        for (final String pendingSku : pendingSkus) {
          pendingSkus.size();
        }
      }
    }
  }

  public void queryPurchases() {
    Runnable query = new Runnable() {
      public void run() {
        if (billingClient != null) {
          if (billingClient.d()) {
            billingClient.h("inapp", new a1.f_2() {
              public void a(a1.d_2 result, List<Purchase> inAppPurchases) {
                if (result.a == 0) {
                  processPurchases(inAppPurchases);
                }

                if (isSubscriptionSupported()) {
                  billingClient.h("subs", new a1.f_2() {
                    public void a(a1.d_2 subsResult, List<Purchase> subsPurchases) {
                      if (subsResult.a == 0) {
                        processPurchases(subsPurchases);
                      }

                      updateLuxeState();
                    }
                  });
                } else {
                  updateLuxeState();
                }

              }
            });
          }
        }
      }
    };
    if (connected) {
      query.run();
    } else {
      runWhenConnected(query);
    }
  }

  public final void runWhenConnected(final Runnable task) {
    billingClient.j(new BillingSetupListener(this, task));
  }

  public interface BillingCallback {
  }

  @Override
  public void onPurchasesUpdated(a1.d_2 result, List<Purchase> queryResult) {
      if (result.a == 0 && queryResult != null) {
        processPurchases(queryResult);
        updateLuxeState();
        return;
      }
      handleBillingError(result);
  }
}
