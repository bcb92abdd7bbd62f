package app.billing;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

import t1.h_2;
import t1.s_2;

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

    final SkuDetails single = this.details;
    ArrayList skuList = new ArrayList<>();
    skuList.add(single);
    if (skuList.isEmpty()) {
      throw new IllegalArgumentException("Details of the products must be provided.");
    } else if (skuList.contains(null)) {
      throw new IllegalArgumentException("SKU cannot be null.");
    } else {
      if (skuList.size() > 1) {
        final String firstType = ((SkuDetails)skuList.get(0)).d();
        final int typeCount = skuList.size();

        int i;
        for(i = 0; i < typeCount; ++i) {
          final SkuDetails other = (SkuDetails)skuList.get(i);
          if (!firstType.equals("play_pass_subs") && !other.d().equals("play_pass_subs") && !firstType.equals(other.d())) {
            throw new IllegalArgumentException("SKUs should have the same type.");
          }
        }

        final String firstPackage = ((SkuDetails)skuList.get(0)).e();
        int packageCount = skuList.size();

        for(i = 0; i < packageCount; ++i) {
          final SkuDetails other = (SkuDetails)skuList.get(i);
          if (!firstType.equals("play_pass_subs") && !other.d().equals("play_pass_subs") && !firstPackage.equals(other.e())) {
            throw new IllegalArgumentException("All SKUs must have the same package name.");
          }
        }
      }

      final com.android.billingclient.api.c_2 flowParams;
      (flowParams = new com.android.billingclient.api.c_2()).a = ((SkuDetails)skuList.get(0)).e().isEmpty() ^ true;
      flowParams.b = null;
      flowParams.d = null;
      flowParams.c = null;
      flowParams.e = 0;
      flowParams.g = new ArrayList(skuList);
      flowParams.h = false;
      h_2 defaultValue = s_2.b;
      flowParams.f = t1.b_2.e;
      this.billing.billingClient.e(this.activity, flowParams);
    }
  }
}
