package app.billing;

public class BillingSetupListener implements a1.c_2 {
  public final BillingManager manager;
  public final Runnable onFinished;

  public BillingSetupListener(final BillingManager billingManager, final Runnable task) {
    this.manager = billingManager;
    this.onFinished = task;
  }

  public void onBillingServiceDisconnected() {
    this.manager.connected = false;
  }

  public void onBillingSetupFinished(final a1.d_2 result) {
    if (result.a == 0) {
      this.manager.connected = true;
      if (this.onFinished != null) {
        this.onFinished.run();
      }
    }

    this.manager.handleBillingError(result);
  }
}
