/*
 * Last link of the details chain started by BillingManager.connect: it queries details for the
 * in-app luxe SKUs, at once when connected or after reconnecting.
 */
package app.billing;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

public class InAppQueryTask implements Runnable {
  public final BillingManager billing;

  public InAppQueryTask(final BillingManager manager) {
    this.billing = manager;
  }

  public void run() {
    final List<String> skus = SkuLists.skusForType("inapp");
    final SkuDetailsParams.Builder params;
    (params = SkuDetailsParams.newBuilder()).setSkusList(skus);
    params.setType("inapp");
    // With no follow-up task, this query's callback reports onLuxeDeactivated when no details at
    // all were loaded.
    final SkuDetailsQuery query = new SkuDetailsQuery(this.billing, params, "inapp", null);
    if (this.billing.connected) {
      query.run();
    } else {
      this.billing.runWhenConnected(query);
    }

  }
}
