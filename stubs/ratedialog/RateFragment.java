package ratedialog;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for PremiumHelper's rate fragment (not served): its arguments may carry
 * "arg_rate_source"; keeps whether the rating was confirmed.
 */
public class RateFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    public boolean rateConfirmed;

    public static final class Companion {
    }
}
