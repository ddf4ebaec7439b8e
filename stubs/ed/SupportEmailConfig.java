package ed;

/** Stand-in for PremiumHelper's support addresses (not served). */
public final class SupportEmailConfig {
    public final String email;
    public final String emailVip;

    public SupportEmailConfig(String email, String emailVip) {
        this.email = email;
        this.emailVip = emailVip;
    }
}
