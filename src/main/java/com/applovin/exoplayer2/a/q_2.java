package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import checks.NullChecks;

import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.impl.sdk.o;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.yandex.mobile.ads.impl.jp1;

import core.Analytics;
import core.AppCore;

import logging.Logger;

import review.PremiumDialogConfig;

import java.util.List;

import reflection.PropertyRef;

/**
 * Holds three captured objects. Each interface method reads them as different types, so an
 * instance only works for the method that matches what its creator passed.
 */
public final class q_2 implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2,
        com.applovin.impl.mediation.debugger.ui.d.d_2.a_2, OnCompleteListener {
   public final Object c;
   public final Object d;
   public final Object e;

   /**
    * Completion of the request for review info. The listener may be null, and then no result is
    * reported on any path.
    */
   @Override
   public final void a(Task task) {
      ReviewManager reviewManager = (ReviewManager)this.c;
      Activity activity = (Activity)this.d;
      PremiumDialogConfig.ResultListener listener = (PremiumDialogConfig.ResultListener)this.e;
      PropertyRef<Object>[] properties = PremiumDialogConfig.delegatedProperties;
      NullChecks.checkNotNullParameter(reviewManager, "$manager");
      NullChecks.checkNotNullParameter(activity, "$activity");
      NullChecks.checkNotNullParameter(task, "response");
      // Only a successful task carries ReviewInfo. On failure the listener, if present, gets NONE.
      if (task.i()) {
         // Tracked as soon as review info arrives, so it is counted even when the launch below
         // throws.
         AppCore.Companion.getInstance().analytics.track(Analytics.Source.IN_APP_REVIEW);
         Object result = task.g();
         NullChecks.checkNotNullExpressionValue(result, "response.result");
         ReviewInfo info = (ReviewInfo)result;
         // The start time of the flow is handed, with the listener, to the completion callback of
         // the launch task.
         long currentTimeMillis = System.currentTimeMillis();

         try {
            Task task1 = reviewManager.a(activity, info);
            NullChecks.checkNotNullExpressionValue(task1, "manager.launchReviewFlow(activity, reviewInfo)");
            task1.a(new jp1(currentTimeMillis, listener));
            return;
         } catch (ActivityNotFoundException exception) {
            Logger.logException(exception);
            if (listener == null) {
               return;
            }
            listener.onResult(PremiumDialogConfig.ReviewResult.NONE);
            return;
         }
      } else {
         if (listener == null) {
            return;
         }

         listener.onResult(PremiumDialogConfig.ReviewResult.NONE);
      }
   }

   public q_2(Object manager, Object activity, Object listener) {
      this.c = manager;
      this.d = activity;
      this.e = listener;
   }

   @Override
   public final void invoke(Object value) {
      a_2.N((b_2.a_2)this.c, (ad_2)this.d, (h_2)this.e, (b_2)value);
   }

   @Override
   public final void onActivityCreated(Activity activity) {
      com.applovin.impl.mediation.debugger.ui.a.c_2.c((com.applovin.impl.mediation.debugger.b.a.a_2)this.c, (com.applovin.impl.mediation.debugger.ui.d.a_2)this.d, (o)this.e, (MaxDebuggerAdUnitDetailActivity)activity);
   }

   @Override
   public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.mediation.debugger.ui.d.c_2 action) {
      com.applovin.impl.mediation.debugger.ui.a.d_2.c((com.applovin.impl.mediation.debugger.ui.a.d_2)this.c, (List)this.d, (o)this.e, item, action);
   }
}
