package result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlinx.coroutines.sync.Mutex;

public final class ResumeHandler extends Lambda implements Function1 {
    public final Mutex owner;
    public final Object value;

    @Override
    public Object invoke(Object obj) {
        // The only constructor sets value to null, so owner.unlock always receives null.
        this.owner.unlock(this.value);
        return Unit.INSTANCE;
    }

    public ResumeHandler(Mutex owner) {
        super(1);
        this.owner = owner;
        this.value = null;
    }
}
