/*
 * Opens the Play purchase screen for one product over the given activity. The outcome is not
 * returned here: the client reports it to BillingManager.onPurchasesUpdated, which the manager
 * registered as its listener.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;



public class PurchaseLauncher implements Runnable {
  public final Activity activity;
  public final BillingManager billing;
  public final SkuDetails details;

  public PurchaseLauncher(final BillingManager manager, final SkuDetails skuDetails, final Activity hostActivity) {
    this.billing = manager;
    this.details = skuDetails;
    this.activity = hostActivity;
  }

  public void run() {
    final BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(this.details).build();
    this.billing.billingClient.launchBillingFlow(this.activity, flowParams);
  }
}
