package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.yandex.mobile.ads.impl.dc0;
import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.v80;
import com.yandex.mobile.ads.impl.x8_2;

import java.io.IOException;

/**
 * Captures a target, two arguments, an IOException and a flag. Kind 0 forwards them to a_2.B and
 * any other kind to kn.W. g and h must match the types that branch casts to.
 */
public final class v_2 implements com.applovin.exoplayer2.l.p_2.a_2, r80.a_2 {
   public final int c;
   public final Object f;
   public final Object g;
   public final Object h;
   public final IOException d;
   public final boolean e;

   /**
    * Argument order differs from field order: first goes to g, second to h, error to d and retry
    * to e.
    */
   public v_2(Object target, Object first, Object second, IOException error, boolean retry, int kind) {
      this.c = kind;
      this.f = target;
      this.g = first;
      this.h = second;
      this.d = error;
      this.e = retry;
   }

   @Override
   public final void invoke(Object value) {
      switch (this.c) {
         case 0:
            a_2.B((b_2.a_2)this.f, (j_2)this.g, (m_2)this.h, this.d, this.e, (b_2)value);
            break;
         default:
            kn.W(
                    (com.yandex.mobile.ads.impl.x8_2.a_2)this.f,
                    (v80)this.g,
                    (dc0)this.h,
                    this.d,
                    this.e,
                    (x8_2)value
            );
      }
   }
}
