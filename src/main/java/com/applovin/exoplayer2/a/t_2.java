package com.applovin.exoplayer2.a;

import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

/**
 * Kind 0 passes the target and flag to a_2.A. Any other kind passes them to kn.P. The target cast
 * must match the kind.
 */
public final class t_2 implements com.applovin.exoplayer2.l.p_2.a_2, r80.a_2 {
   public final int c;
   public final Object e;
   public final boolean d;

   public t_2(Object target, boolean flag, int kind) {
      this.c = kind;
      this.e = target;
      this.d = flag;
   }

   @Override
   public final void invoke(Object value) {
      switch (this.c) {
         case 0:
            a_2.A((b_2.a_2)this.e, this.d, (b_2)value);
            break;
         default:
            kn.P((com.yandex.mobile.ads.impl.x8_2.a_2)this.e, this.d, (x8_2)value);
      }
   }
}
