package com.applovin.exoplayer2.a;

import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

/**
 * Kind 0 passes the flag and number to a_2.W. Any other kind passes them to kn.c0, so target and
 * event must be of the matching type.
 */
public final class u_2 implements com.applovin.exoplayer2.l.p_2.a_2, r80.a_2 {
   public final int c;
   public final Object f;
   public final boolean d;
   public final int e;

   public u_2(Object target, boolean flag, int number, int kind) {
      this.c = kind;
      this.f = target;
      this.d = flag;
      this.e = number;
   }

   @Override
   public final void invoke(Object value) {
      switch (this.c) {
         case 0:
            a_2.W((b_2.a_2)this.f, this.d, this.e, (b_2)value);
            break;
         default:
            kn.c0((com.yandex.mobile.ads.impl.x8_2.a_2)this.f, this.d, this.e, (x8_2)value);
      }
   }
}
