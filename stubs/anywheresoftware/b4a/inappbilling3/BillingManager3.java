// Stand-in for the in-app billing library: there is no store here, so it answers unpaid. Only a test's own
// call (owned, sells) makes it own or sell a product.
package anywheresoftware.b4a.inappbilling3;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class BillingManager3 {
    /** Products owned: none, unless a test adds them. */
    public static final ArrayList<String> owned = new ArrayList<>();
    /** Whether a payment goes through: never, unless a test sets it. */
    public static boolean sells;
    private String eventName;

    /** A purchase of the stand-in store. */
    public static class Prchase {
        private final String productId;
        private final long time = System.currentTimeMillis();
        private final String mOrderId = "stand-in." + time;
        private final String mOriginalJson;

        Prchase(String productId) {
            this.productId = productId;
            mOriginalJson = "{\"productId\":\"" + productId + "\",\"purchaseState\":0}";
        }

        public String getProductId() {
            return productId;
        }

        public int getPurchaseState() {
            return 0;
        }

        public long getPurchaseTime() {
            return time;
        }
    }

    public void Initialize(BA ba, String eventName, String publicKey) {
        this.eventName = eventName;
        ba.raiseEventFromUI(this, eventName + "_billingsupported", true, "billing stand-in: no store here");
    }

    /**
     * An empty body here, so nothing is logged.
     */
    public void setDebugLogging(boolean debug) {
    }

    public boolean getSubscriptionsSupported() {
        // Always false here, whereas the library asks the store.
        return false;
    }

    public void GetOwnedProducts(BA ba) {
        Map products = new Map();
        for (String id : owned)
            products.Put(id, new Prchase(id));
        ba.raiseEventFromUI(this, eventName + "_ownedproducts", true, products);
    }

    public void RequestPayment(BA ba, String productId, String productType, String developerPayload) {
        if (sells)
            owned.add(productId);
        ba.raiseEventFromUI(this, eventName + "_purchasecompleted", sells, sells ? new Prchase(productId) : null);
    }

    public void ConsumeProduct(BA ba, Prchase purchase) {
        // No _productconsumed event is raised here, unlike the library.
        owned.remove(purchase.getProductId());
    }
}
