package app.billing;

import a1.h_2;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import app.alarm.screen.BillingUiCallback;

public class SkuDetailsQuery implements Runnable {
  public final BillingManager billing;
  public final com.android.billingclient.api.d_2.a_2 params;
  public final Runnable onDone;

  public SkuDetailsQuery(final BillingManager manager, final com.android.billingclient.api.d_2.a_2 queryParams, final String skuType, final Runnable next) {
    this.billing = manager;
    this.params = queryParams;
    this.onDone = next;
  }

  public void run() {
    if (this.billing.billingClient != null) {
      this.billing.billingClient.i(this.params.a(), new h_2() {
        public void onSkuDetailsResponse(final a1.d_2 result, final List<SkuDetails> detailsList) {
          if (result.a == 0 && detailsList != null && detailsList.size() > 0) {
            for (final SkuDetails details : detailsList) {
              billing.skuDetailsMap.put(details.c(), details);
            }
          }

          if (onDone != null) {
            onDone.run();
          } else if (billing.skuDetailsMap.size() == 0 && billing.listener != null) {
            ((BillingUiCallback) billing.listener).onLuxeInactive();
          }
        }
      });
    }

  }
}
