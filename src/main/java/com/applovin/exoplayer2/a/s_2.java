package com.applovin.exoplayer2.a;

import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

/**
 * Kind 0 forwards the target and both ints to a_2.y. Any other kind forwards them to kn.V, so
 * target and event must belong to the matching side.
 */
public final class s_2 implements com.applovin.exoplayer2.l.p_2.a_2, r80.a_2 {
   public final int c;
   public final Object f;
   public final int d;
   public final int e;

   public s_2(Object target, int first, int second, int kind) {
      this.c = kind;
      this.f = target;
      this.d = first;
      this.e = second;
   }

   @Override
   public final void invoke(Object value) {
      switch (this.c) {
         case 0:
            a_2.y((b_2.a_2)this.f, this.d, this.e, (b_2)value);
            break;
         default:
            kn.V((com.yandex.mobile.ads.impl.x8_2.a_2)this.f, this.d, this.e, (x8_2)value);
      }
   }
}
