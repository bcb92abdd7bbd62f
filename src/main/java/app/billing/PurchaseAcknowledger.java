package app.billing;

import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

public class PurchaseAcknowledger implements Runnable {
  public final BillingManager billing;
  public final Purchase purchase;

  public PurchaseAcknowledger(final BillingManager manager, final Purchase boughtPurchase) {
    this.billing = manager;
    this.purchase = boughtPurchase;
  }

  public void run() {
    final JSONObject json = this.purchase.c;
    final String token = json.optString("token", json.optString("purchaseToken"));
    if (token == null) {
      throw new IllegalArgumentException("Purchase token must be set");
    } else {
      final a1.a_2 params;
      (params = new a1.a_2()).a = token;
      this.billing.billingClient.a(params, new a1.b_2() {
      });
    }
  }
}
