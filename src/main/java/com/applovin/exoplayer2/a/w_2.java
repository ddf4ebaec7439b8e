package com.applovin.exoplayer2.a;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;

import checks.NullChecks;

import com.applovin.exoplayer2.e.i.ac_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.h_2;
import com.google.android.datatransport.Transformer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import report.Report;

import source.ReportSource;

import state.StateMonitor;

import templates.ActionTemplate;
import templates.AnimationTemplate;
import templates.ImageTemplate;
import templates.LinkTemplate;
import templates.ListTemplate;
import templates.TextTemplate;
import templates.TimerTemplate;

import validation.ListRule;
import validation.Reporting;
import validation.ValueRule;
import validation.Versions;

/**
 * One class serving many single-method interfaces. The kind steers isAllowed, isValid, a and
 * createExtractors; every other method ignores it.
 */
public final class w_2 implements
        com.applovin.exoplayer2.l.p_2.b_2,
        h_2,
        l_2,
        g_2.a_2,
        TextInputLayout.LengthCounter,
        LibraryVersionComponent.VersionExtractor,
        ComponentRegistrarProcessor,
        Transformer,
        StateMonitor.Listener,
        ValueRule,
        Reporting.Listener,
        ListRule {
   /**
    * Kinds 11, 14, 18, 20 and 24 have no shared instance here, so reaching those branches needs a
    * new w_2 built with that kind.
    */
   public static final w_2 d = new w_2(0);
   public static final w_2 e = new w_2(1);
   public static final w_2 f = new w_2(2);
   public static final w_2 g = new w_2(3);
   public static final w_2 h = new w_2(4);
   public static final w_2 i = new w_2(5);
   public static final w_2 j = new w_2(6);
   public static final w_2 k = new w_2(7);
   public static final w_2 l = new w_2(8);
   public static final w_2 m = new w_2(9);
   public static final w_2 n = new w_2(10);
   public static final w_2 o = new w_2(12);
   public static final w_2 p = new w_2(13);
   public static final w_2 q = new w_2(15);
   public static final w_2 r = new w_2(16);
   public static final w_2 s = new w_2(17);
   public static final w_2 t = new w_2(19);
   public static final w_2 u = new w_2(21);
   public static final w_2 v = new w_2(22);
   public static final w_2 w_3 = new w_2(23);
   public static final w_2 x = new w_2(25);
   public static final w_2 y = new w_2(26);
   public static final w_2 z = new w_2(27);
   public static final w_2 A = new w_2(28);
   public static final w_2 B = new w_2(29);
   // selects the behaviour of this shared instance
   public final int c;

   @Override
   public final Object apply(Object o) {
      MessagingClientEventExtension extension = (MessagingClientEventExtension)o;
      Objects.requireNonNull(extension);
      ProtobufEncoder encoder = ProtoEncoderDoNotUse.a;
      Objects.requireNonNull(encoder);
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         encoder.a(extension, stream);
      } catch (IOException ignored) {
      }

      return stream.toByteArray();
   }

   @Override
   public final boolean isAllowed(Object value) {
      int type = this.c;
      boolean ok = true;
      switch (type) {
         case 13: {
            String text = (String)value;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() <= 0 ? false : ok;
         }
         case 14: {
            String text = (String)value;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
         case 15: {
            String text = (String)value;
            TextTemplate.Companion config = TextTemplate.Companion;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
         case 16: {
            String text = (String)value;
            LinkTemplate.Companion config = LinkTemplate.Companion;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
         case 17: {
            String text = (String)value;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
         case 18: {
            long longValue = (Long)value;
            TimerTemplate.Companion timeout = TimerTemplate.Companion;
            return longValue < 0L ? false : ok;
         }
         case 19: {
            long longValue = (Long)value;
            TimerTemplate.Companion timeout = TimerTemplate.Companion;
            return longValue < 0L ? false : ok;
         }
         case 20: {
            long longValue = (Long)value;
            TimerTemplate.Companion timeout = TimerTemplate.Companion;
            return longValue < 0L ? false : ok;
         }
         case 21: {
            long longValue = (Long)value;
            AnimationTemplate.Companion unit = AnimationTemplate.Companion;
            return longValue < 0L ? false : ok;
         }
         case 22: {
            long longValue = (Long)value;
            AnimationTemplate.Companion unit = AnimationTemplate.Companion;
            return longValue < 0L ? false : ok;
         }
         case 23: {
            long longValue = (Long)value;
            AnimationTemplate.Companion unit = AnimationTemplate.Companion;
            return longValue < 0L ? false : ok;
         }
         case 24: {
            String text = (String)value;
            ActionTemplate.Companion sizeLimit = ActionTemplate.Companion;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
         case 25: {
            String text = (String)value;
            ActionTemplate.Companion sizeLimit = ActionTemplate.Companion;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
         case 26: {
            String text = (String)value;
            ImageTemplate.Companion maxLength = ImageTemplate.Companion;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
         case 27: {
            String text = (String)value;
            ImageTemplate.Companion maxLength = ImageTemplate.Companion;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
         default: {
            // Any kind not matched above, including 28 and 29, treats the value as a non-empty
            // String.
            String text = (String)value;
            ListTemplate.ItemTemplate.Companion limit = ListTemplate.ItemTemplate.Companion;
            NullChecks.checkNotNullParameter(text, "it");
            return text.length() < 1 ? false : ok;
         }
      }
   }

   public w_2(int kind) {
      this.c = kind;
   }

   @Override
   public final List a(ComponentRegistrar registrar) {
      return registrar.getComponents();
   }

   @Override
   public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
      switch (this.c) {
         case 2:
            return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
         case 3:
            return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
         default:
            return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
      }
   }

   @Override
   public final void accept(Object value) {
      ((com.applovin.exoplayer2.d.g_2.a_2)value).a();
   }

   @Override
   public final int b(Editable editable) {
      int[][] ranges = TextInputLayout.B0;
      return editable != null ? editable.length() : 0;
   }

   @Override
   public final String c(Object value) {
      Context context = (Context)value;
      int sdk = Build.VERSION.SDK_INT;
      return context.getPackageManager().hasSystemFeature("android.hardware.type.television")
              ? "tv"
              : context.getPackageManager().hasSystemFeature("android.hardware.type.watch")
              ? "watch"
              : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")
              ? "auto"
              : sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
   }

   @Override
   public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
      switch (this.c) {
         case 2:
            return com.applovin.exoplayer2.e.e.d_2.i();
         case 3:
            return ac_2.e();
         default:
            return com.applovin.exoplayer2.e.i.w_2.b();
      }
   }

   @Override
   public final void onStateChanged(boolean enabled) {
   }

   @Override
   public final void onReport(Report param) {
      int version = Versions.CURRENT;
   }

   @Override
   public final g_2 fromBundle(Bundle bundle) {
      return com.applovin.exoplayer2.j.c_2.c_3.d(bundle);
   }

   @Override
   public final void invoke(Object value, com.applovin.exoplayer2.l.m_2 callback) {
      a_2.i0((b_2)value, callback);
   }

   @Override
   public final boolean isValid(List list) {
      int type = this.c;
      boolean ok = true;
      switch (type) {
         case 11: {
            ReportSource source = Reporting.DEFAULT_SOURCE;
            return true;
         }
         default: {
            ListTemplate.Companion limit = ListTemplate.Companion;
            NullChecks.checkNotNullParameter(list, "it");
            return list.size() < 1 ? false : ok;
         }
      }
   }
}
