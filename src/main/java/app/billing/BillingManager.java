/*
 * Wraps the Play Billing client for a paid "luxe" upgrade: it connects, loads product details,
 * reads owned purchases and tells one BillingCallback whether luxe is active. A successful
 * connection starts a subscription details query that leads to an in-app details query, plus a
 * purchase query for "inapp" then "subs" items that ends in updateLuxeState. Helper Runnables run
 * at once when the shared connected flag is set, or otherwise through runWhenConnected, which
 * opens a fresh connection first. Billing errors from these steps come back to handleBillingError,
 * which may show a message, reconnect or re-query.
 */
package app.billing;


import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belnozo.AppPreferences;
import ru.quavilio.alarmclock.R;

public class BillingManager implements PurchasesUpdatedListener {

  public BillingClient billingClient;
  /**
   * Set and cleared only by BillingSetupListener; helper tasks read it to choose between running
   * at once and reconnecting first.
   */
  public boolean connected;
  /**
   * Filled by processPurchases; this class only appends to it, so updateLuxeState sees every
   * purchased item seen since construction.
   */
  public final List<Purchase> purchases = new ArrayList();
  /**
   * Product details keyed by SKU; replaced with an empty map on each successful connection, then
   * filled by SkuDetailsQuery.
   */
  public Map<String, SkuDetails> skuDetailsMap = new HashMap();
  public BillingCallback listener;
  /**
   * Set when luxe is found active while no listener exists, so setListener can deliver the missed
   * onLuxeActivated.
   */
  public boolean pendingUiUpdate = false;

  // constructor
  public BillingManager(final Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    } else {
      // Registering this object as the purchase listener makes results of purchase flows arrive in
      // onPurchasesUpdated; connecting starts right away.
      billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
      connect();
    }
  }

  /** Billing is usable while the client exists; onDestroy drops it. */
  public final boolean isEnabled() {
    return billingClient != null;
  }

  /**
   * Response code 0 is the library's OK. When unsupported it also sends
   * err_subscription_not_supported to the listener, so every purchase query on such a device shows
   * that message again.
   */
  public final boolean isSubscriptionSupported() {
    boolean supported = false;
    if (billingClient == null) {
      return false;
    }
    if (billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == 0) {
      supported = true;
    }

    if (!supported && listener != null) {
      listener.onMessage(R.string.err_subscription_not_supported);
    }

    return supported;
  }

  /**
   * Only the first listener is kept; a pending activation is delivered to the listener passed in
   * and then cleared.
   */
  public void setListener(final BillingCallback newListener) {
    if (this.listener == null) {
      this.listener = newListener;
    }

    if (this.pendingUiUpdate) {
      newListener.onLuxeActivated();
      this.pendingUiUpdate = false;
    }

  }

  public final void updateLuxeState() {
    boolean hasLuxe = false;

    for (final Purchase purchase : this.purchases) {
      // Purchase state 1 is the library's PURCHASED; a purchase counts only if it is purchased and
      // holds at least one of the eight luxe SKUs, so pending purchases never turn luxe on.
      if (purchase.getPurchaseState() != 1 || !purchase.getSkus().contains("luxe_1_5") && !purchase.getSkus().contains("luxe_3") && !purchase.getSkus().contains("luxe_5") && !purchase.getSkus().contains("luxe_10") && !purchase.getSkus().contains("luxe_15") && !purchase.getSkus().contains("luxe_30") && !purchase.getSkus().contains("luxe_50") && !purchase.getSkus().contains("luxe_100")) {
        continue;
      }

      hasLuxe = true;
    }

    // Without a listener an inactive result is dropped, while an active one is kept in
    // pendingUiUpdate.
    if (!hasLuxe) {
      if (this.listener != null) {
        this.listener.onLuxeDeactivated();
      }
    } else if (this.listener != null) {
      this.listener.onLuxeActivated();
    } else {
      this.pendingUiUpdate = true;
    }

  }

  public final void connect() {
    // Does nothing while the client is ready, so repeated calls do not start a second setup.
    if (!billingClient.isReady()) {
      final Runnable onConnected = new Runnable() {
        public void run() {
          final BillingManager manager = BillingManager.this;
          manager.skuDetailsMap = new HashMap<>();
          // The subscription SKU list from SkuLists is empty, so this query mostly serves to hand
          // off to the in-app query.
          final List<String> subsSkus = SkuLists.skusForType("subs");
          final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
          params.setSkusList(subsSkus);
          params.setType("subs");
          // the in-app query runs once the subscription query is done
          final InAppQueryTask inAppQuery = new InAppQueryTask(manager);
          final SkuDetailsQuery subsQuery = new SkuDetailsQuery(manager, params, "subs", inAppQuery);
          if (manager.connected) {
            subsQuery.run();
          } else {
            manager.runWhenConnected(subsQuery);
          }
          // Started right after the details chain, not after it finishes, so purchase and details
          // queries overlap.
          BillingManager.this.queryPurchases();
        }
      };
      billingClient.startConnection(new BillingSetupListener(this, onConnected));
    }
  }

  /**
   * Play Billing codes: -1 (SERVICE_DISCONNECTED) shows a message and reconnects, 2
   * (SERVICE_UNAVAILABLE) shows err_no_internet, 7 (ITEM_ALREADY_OWNED) re-reads purchases so the
   * owned item is picked up; every other code, including 0, is ignored.
   */
  public final void handleBillingError(final BillingResult result) {
    int code = result.getResponseCode();
    if (code != -1) {
      if (code != 2) {
        if (code == 7) {
          queryPurchases();
        }
      } else if (listener != null) {
        listener.onMessage(R.string.err_no_internet);
      }
    } else {
      if (listener != null) {
        listener.onMessage(R.string.err_service_disconnected);
      }

      connect();
    }
  }

  public final void processPurchases(final List<Purchase> purchaseList) {
    purchaseList.size();

    for (final Purchase purchase : purchaseList) {
      if (purchase.getPurchaseState() == 1) {
        purchases.add(purchase);
        String boughtSku = null;
        // If a purchase holds several luxe SKUs, the last one in getSkus order is the one stored.
        for(final String sku : purchase.getSkus()) {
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

        // PurchaseAcknowledger ignores its response, so a failed acknowledgement is simply tried
        // again the next time this purchase is processed.
        if (!purchase.isAcknowledged()) {
          final PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(this, purchase);
          if (connected) {
            acknowledger.run();
          } else {
            runWhenConnected(acknowledger);
          }
        }
      } else if (purchase.getPurchaseState() == 2) {
        // these purchases are only walked over, nothing is done with them
        final ArrayList<String> pendingSkus = purchase.getSkus();

        for (final String pendingSku : pendingSkus) {
          pendingSkus.size();
        }
      }
    }
  }

  /**
   * Reads in-app purchases first and subscriptions second, then calls updateLuxeState once after
   * both; if the client is missing or not ready nothing is read and the luxe state is left
   * unchanged.
   */
  public void queryPurchases() {
    Runnable query = new Runnable() {
      public void run() {
        if (billingClient != null) {
          if (billingClient.isReady()) {
            billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
              public void onQueryPurchasesResponse(BillingResult result, List<Purchase> inAppPurchases) {
                // A failed in-app query still moves on to the subscription query.
                if (result.getResponseCode() == 0) {
                  processPurchases(inAppPurchases);
                }

                if (isSubscriptionSupported()) {
                  billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                    public void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subsPurchases) {
                      if (subsResult.getResponseCode() == 0) {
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

  /**
   * Opens a new connection for each task; the task runs only if that setup succeeds.
   */
  public final void runWhenConnected(final Runnable task) {
    billingClient.startConnection(new BillingSetupListener(this, task));
  }

  public interface BillingCallback {
    void onMessage(int messageId);

    void onLuxeDeactivated();

    void onLuxeActivated();
  }

  /**
   * Called by the client after a purchase flow or purchase change; any result other than success
   * with a list, such as a user cancel, goes to handleBillingError.
   */
  @Override
  public void onPurchasesUpdated(BillingResult result, List<Purchase> queryResult) {
      if (result.getResponseCode() == 0 && queryResult != null) {
        processPurchases(queryResult);
        updateLuxeState();
        return;
      }
      handleBillingError(result);
  }
}
