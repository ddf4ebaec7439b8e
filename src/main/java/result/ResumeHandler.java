package result;

import fe.l_2;

import ge.k_2;

import vd.r_2;

public final class ResumeHandler extends k_2 implements l_2 {
    public final c_2 owner;
    public final Object value;

    @Override
    public Object invoke(Object obj) {
        // The only constructor sets value to null, so owner.a always receives null.
        this.owner.a(this.value);
        return r_2.a;
    }

    public ResumeHandler(c_2 owner) {
        super(1);
        this.owner = owner;
        this.value = null;
    }
}
