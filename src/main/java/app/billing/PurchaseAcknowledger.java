/*
 * Acknowledges one purchase through the manager's billing client; processPurchases creates it for
 * each purchased item not yet acknowledged.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class PurchaseAcknowledger implements Runnable {
  public final BillingManager billing;
  public final Purchase purchase;

  public PurchaseAcknowledger(final BillingManager manager, final Purchase boughtPurchase) {
    this.billing = manager;
    this.purchase = boughtPurchase;
  }

  public void run() {
    final String token = this.purchase.getPurchaseToken();
    // A purchase without a token cannot be acknowledged; the exception reaches whatever runs this
    // task.
    if (token == null) {
      throw new IllegalArgumentException("Purchase token must be set");
    } else {
      final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
      this.billing.billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
        // The response is ignored; a purchase left unacknowledged is tried again when
        // processPurchases next sees it.
        public void onAcknowledgePurchaseResponse(BillingResult result) {
        }
      });
    }
  }
}
