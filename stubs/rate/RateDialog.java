package rate;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for PremiumHelper's rate-us dialog (not served): keeps which answer was given; the
 * rating is logged nowhere.
 */
public class RateDialog extends DialogFragment {
    public boolean positiveClicked;
    public boolean negativeClicked;

    /** Analytics of the rating; nothing is sent. */
    public void logRating(String event, int rating) {
    }
}
