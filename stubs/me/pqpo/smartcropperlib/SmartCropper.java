package me.pqpo.smartcropperlib;

import android.content.Context;

/**
 * Stand-in for SmartCropper (not served): page corner detection and perspective crop with Debian's
 * OpenCV. It needs no model file, so building the detector only loads OpenCV.
 */
public class SmartCropper {
    public static void buildImageDetector(Context context) {
        org.opencv.android.OpenCVLoader.initDebug();
    }
}
