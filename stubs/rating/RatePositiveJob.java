package rating;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for PremiumHelper's job after a positive rating (not served): the real one asks the
 * Play Store for its in-app review, which is not available here, so the job ends at once.
 */
public final class RatePositiveJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public RatePositiveJob(boolean fromRelaunch, FragmentActivity activity, Continuation<? super Unit> completion) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
