package premium;

/**
 * Stand-in for PremiumHelper's purchase offer (not served; billing): the product id an offer
 * screen would sell. Nothing is ever bought through it.
 */
public final class PremiumResult {
    public final String sku;

    public PremiumResult(String sku) {
        this.sku = sku;
    }
}
