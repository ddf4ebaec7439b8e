package ed;

/** Stand-in for PremiumHelper's rate dialog settings (not served). */
public final class PremiumDialogConfig {
    public enum DialogMode {
        NONE, ALL, VALIDATE_INTENT
    }
}
