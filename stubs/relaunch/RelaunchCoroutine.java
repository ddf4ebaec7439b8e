package relaunch;

import com.zipoapps.premiumhelper.ui.relaunch.RelaunchPremiumActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Stand-in for PremiumHelper's relaunch purchase job (not served; billing): billing answers
 * unpaid, so the purchase ends without a result and the offer screen stays as it is.
 */
public final class RelaunchCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public RelaunchCoroutine(RelaunchPremiumActivity activity, Continuation<? super Unit> completion) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
