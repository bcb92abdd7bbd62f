package app.billing;

import java.util.List;

public class InAppQueryTask implements Runnable {
  public final BillingManager billing;

  public InAppQueryTask(final BillingManager manager) {
    this.billing = manager;
  }

  public void run() {
    final List<String> skus = SkuLists.skusForType("inapp");
    final com.android.billingclient.api.d_2.a_2 params;
    (params = new com.android.billingclient.api.d_2.a_2()).b(skus);
    params.a = "inapp";
    final SkuDetailsQuery query = new SkuDetailsQuery(this.billing, params, "inapp", null);
    if (this.billing.connected) {
      query.run();
    } else {
      this.billing.runWhenConnected(query);
    }

  }
}
