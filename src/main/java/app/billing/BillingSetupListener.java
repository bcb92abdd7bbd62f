/*
 * Receives the result of one BillingClient connection attempt for a BillingManager, keeps the
 * manager's connected flag current and, on success, runs the task it was created with.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingSetupListener implements BillingClientStateListener {
  public final BillingManager manager;
  public final Runnable onFinished;

  public BillingSetupListener(final BillingManager billingManager, final Runnable task) {
    this.manager = billingManager;
    this.onFinished = task;
  }

  public void onBillingServiceDisconnected() {
    this.manager.connected = false;
  }

  public void onBillingSetupFinished(final BillingResult result) {
    if (result.getResponseCode() == 0) {
      this.manager.connected = true;
      if (this.onFinished != null) {
        this.onFinished.run();
      }
    }

    // Every setup result, success included, is passed on, so a disconnect code triggers a message
    // and a reconnect.
    this.manager.handleBillingError(result);
  }
}
