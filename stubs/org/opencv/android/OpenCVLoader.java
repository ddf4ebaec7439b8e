package org.opencv.android;

/**
 * Stand-in for the OpenCV Android SDK's loader: loads Debian's OpenCV Java library
 * (libopencv-java, /usr/lib/jni/libopencv_java460.so) once per process.
 */
public class OpenCVLoader {
    public static final String LIBRARY = "opencv_java460";

    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                System.loadLibrary(LIBRARY);
                loaded = true;
            } catch (UnsatisfiedLinkError e) {
                return false;
            }
        }
        return true;
    }
}
