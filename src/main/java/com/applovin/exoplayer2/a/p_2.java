package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.impl.sdk.o;

/**
 * Captures three objects and forwards them, with the event value, to one of several static calls.
 * The kind passed to the constructor picks the call that invoke makes.
 */
public final class p_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.mediation.debugger.ui.d.d_2.a_2 {
   // selects which captured call this instance performs
   public final int c;
   public final Object d;
   public final Object e;
   public final Object f;

   public p_2(Object target, Object arg1, Object arg2, int kind) {
      this.c = kind;
      this.d = target;
      this.e = arg1;
      this.f = arg2;
   }

   @Override
   public final void invoke(Object value) {
      switch (c) {
         case 0:
            a_2.r((b_2.a_2)d, (j_2)e, (m_2)f, (b_2)value);
            return;
         case 1:
            a_2.J((b_2.a_2)d, (j_2)e, (m_2)f, (b_2)value);
            return;
         // Any kind other than 0 or 1 ends here, so an unknown kind still calls L instead of
         // failing.
         default:
            a_2.L((b_2.a_2)d, (j_2)e, (m_2)f, (b_2)value);
      }
   }

   /**
    * onClick ignores the kind and always casts d, e and f to the debugger types below.
    */
   @Override
   public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.mediation.debugger.ui.d.c_2 action) {
      com.applovin.impl.mediation.debugger.ui.a.c_2.a((com.applovin.impl.mediation.debugger.ui.a.c_2)d, (o)e, (com.applovin.impl.mediation.debugger.b.a.a_2)f, item, action);
   }
}
