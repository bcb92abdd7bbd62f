/*
 * Runs one product-details query, stores each returned item in the manager's skuDetailsMap by SKU,
 * then either starts the next query in the chain or, as the last step, reports luxe off when the
 * map is still empty.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import com.android.billingclient.api.SkuDetails;

import java.util.List;


public class SkuDetailsQuery implements Runnable {
  public final BillingManager billing;
  public final SkuDetailsParams.Builder params;
  public final Runnable onDone;

  public SkuDetailsQuery(final BillingManager manager, final SkuDetailsParams.Builder queryParams, final String skuType, final Runnable next) {
    this.billing = manager;
    this.params = queryParams;
    this.onDone = next;
  }

  public void run() {
    // With no client nothing is queried and the follow-up task never runs.
    if (this.billing.billingClient != null) {
      this.billing.billingClient.querySkuDetailsAsync(this.params.build(), new SkuDetailsResponseListener() {
        public void onSkuDetailsResponse(final BillingResult result, final List<SkuDetails> detailsList) {
          if (result.getResponseCode() == 0 && detailsList != null && detailsList.size() > 0) {
            for (final SkuDetails details : detailsList) {
              billing.skuDetailsMap.put(details.getSku(), details);
            }
          }

          // The follow-up runs even after a failed query. Example: subs returns nothing, then the
          // in-app query returns nothing, so the map stays empty and onLuxeDeactivated fires.
          if (onDone != null) {
            onDone.run();
          } else if (billing.skuDetailsMap.size() == 0 && billing.listener != null) {
            billing.listener.onLuxeDeactivated();
          }
        }
      });
    }

  }
}
