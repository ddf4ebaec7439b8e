package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/**
 * Stand-in for budiyev code-scanner's DecodeCallback (not served): receives each decoded code, on
 * the decoder's background thread.
 */
public interface DecodeCallback {
    void onDecoded(Result result);
}
