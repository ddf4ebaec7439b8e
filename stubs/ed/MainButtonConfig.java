package ed;

/** Stand-in for PremiumHelper's main button style (not served): the colour resource and optional extras. */
public final class MainButtonConfig {
    public final int colorRes;
    public final Integer textColorRes;
    public final Integer rippleColorRes;
    public final Integer disabledColorRes;
    public final Integer cornerRadius;
    public final Integer strokeColorRes;

    public MainButtonConfig(int colorRes, Integer textColorRes, Integer rippleColorRes, Integer disabledColorRes,
                            Integer cornerRadius, Integer strokeColorRes) {
        this.colorRes = colorRes;
        this.textColorRes = textColorRes;
        this.rippleColorRes = rippleColorRes;
        this.disabledColorRes = disabledColorRes;
        this.cornerRadius = cornerRadius;
        this.strokeColorRes = strokeColorRes;
    }
}
