// Stand-in: the store's in-app billing helper, which is not here. No billing service answers, so
// nothing is paid: launchPurchaseFlow fails as the helper does when its service is not set up. Only
// a test may mark an sku paid (setPaid); its purchase is then reported finished to the listener,
// and the app's gates of that sku open.
package billing;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class IabHelper {
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(boolean paid, String sku);
    }

    private final Set<String> paid = new HashSet<String>();

    public void setPaid(String sku) {
        paid.add(sku);
    }

    public boolean isPaid(String sku) {
        return paid.contains(sku);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        if (!paid.contains(sku)) {
            throw new IllegalStateException("Billing service is not available");
        }
        listener.onIabPurchaseFinished(true, sku);
    }
}
