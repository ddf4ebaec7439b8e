package premium;

/**
 * Stand-in for PremiumHelper's analytics tracker (not served; analytics): records nothing and
 * sends nothing.
 */
public final class PremiumTracker {
    /** The user gave a positive rating. */
    public void onRatePositive() {
    }

    /** A purchase of sku was started from source; nothing is sent. */
    public void onPurchaseStarted(String source, String sku) {
    }
}
