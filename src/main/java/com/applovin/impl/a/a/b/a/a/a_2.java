package com.applovin.impl.a.a.b.a.a;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.d.c_2;
import com.applovin.impl.sdk.utils.g_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.sdk.R;

public class a_2
    extends c_2 {

    private final com.applovin.impl.a.a.a.a_2 a;
    private final Context o;

    public a_2(com.applovin.impl.a.a.a.a_2 event, Context context) {
        super(c_2.b_2.DETAIL);
        a = event;
        o = context;
        // Must run after the event is stored, because q() and r() read it. Title and subtitle are
        // built once here, so later changes to the event do not show.
        d = q();
        e = r();
    }

    private SpannedString q() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(a.a());
        spannableStringBuilder.append(" - ");
        spannableStringBuilder.append(a.b());
        return new SpannedString(spannableStringBuilder);
    }

    private SpannedString r() {
        return new SpannedString("Displayed " + w_2.a(a.d(), true));
    }

    @Override
    public int a() {
        return c() ? R.drawable.applovin_ic_disclosure_arrow : super.g();
    }

    @Override
    public int b() {
        return g_2.a(R.color.applovin_sdk_disclosureButtonColor, o);
    }

    @Override
    public boolean c() {
        // Always true, so a() always returns the disclosure arrow drawable.
        return true;
    }
}
