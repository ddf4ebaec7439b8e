package me.pqpo.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SmartCropper (not served): page corner detection and perspective crop with Debian's
 * OpenCV. It needs no model file, so building the detector only loads OpenCV.
 * Corner arrays are ordered left-top, right-top, right-bottom, left-bottom, in bitmap pixels.
 */
public class SmartCropper {
    /** The longer side of the image the edges are searched on. */
    private static final int SCAN_SIZE = 600;

    /**
     * The context argument goes unused in this stub, while the library's version uses it to load
     * its edge-detection model before any scan.
     */
    public static void buildImageDetector(Context context) {
        org.opencv.android.OpenCVLoader.initDebug();
    }

    /**
     * Finds the four corners of the largest page-like quadrilateral in srcBmp. When none covers
     * at least a tenth of the image, the image's own corners are returned.
     */
    public static Point[] scan(Bitmap srcBmp) {
        if (srcBmp == null) {
            throw new IllegalArgumentException("srcBmp cannot be null");
        }
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        Point[] full = {new Point(0, 0), new Point(width, 0), new Point(width, height), new Point(0, height)};
        Mat rgba = new Mat();
        Utils.bitmapToMat(srcBmp, rgba);
        double scale = Math.min(1.0, (double) SCAN_SIZE / Math.max(width, height));
        Mat gray = new Mat();
        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
        rgba.release();
        if (scale < 1.0) {
            Imgproc.resize(gray, gray, new Size(Math.max(1, width * scale), Math.max(1, height * scale)), 0, 0, Imgproc.INTER_AREA);
        }
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        Mat edges = new Mat();
        Imgproc.Canny(gray, edges, 30, 90);
        Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));
        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
        double minArea = gray.rows() * (double) gray.cols() / 10.0;
        gray.release();
        edges.release();
        hierarchy.release();

        org.opencv.core.Point[] best = null;
        double bestArea = minArea;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
            double perimeter = Imgproc.arcLength(curve, true);
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(curve, approx, 0.02 * perimeter, true);
            if (approx.total() == 4) {
                MatOfPoint quad = new MatOfPoint(approx.toArray());
                double area = Math.abs(Imgproc.contourArea(quad));
                if (area > bestArea && Imgproc.isContourConvex(quad)) {
                    bestArea = area;
                    best = approx.toArray();
                }
            }
        }
        if (best == null) {
            return full;
        }
        Point[] corners = new Point[4];
        for (int i = 0; i < 4; i++) {
            corners[i] = new Point(clamp((int) Math.round(best[i].x / scale), width),
                    clamp((int) Math.round(best[i].y / scale), height));
        }
        return sortPoints(corners);
    }

    /**
     * Warps the quadrilateral cropPoints of srcBmp to an upright rectangle whose sides are the
     * longer of each pair of opposite edges.
     */
    public static Bitmap crop(Bitmap srcBmp, Point[] cropPoints) {
        if (srcBmp == null || cropPoints == null) {
            throw new IllegalArgumentException("srcBmp and cropPoints cannot be null");
        }
        if (cropPoints.length != 4) {
            throw new IllegalArgumentException("The length of cropPoints must be 4");
        }
        Point lt = cropPoints[0];
        Point rt = cropPoints[1];
        Point rb = cropPoints[2];
        Point lb = cropPoints[3];
        int cropWidth = (int) Math.max(distance(lt, rt), distance(lb, rb));
        int cropHeight = (int) Math.max(distance(lt, lb), distance(rt, rb));
        if (cropWidth <= 0 || cropHeight <= 0) {
            throw new IllegalArgumentException("The crop points enclose no area");
        }
        Mat src = new Mat();
        Utils.bitmapToMat(srcBmp, src);
        MatOfPoint2f from = new MatOfPoint2f(toCv(lt), toCv(rt), toCv(rb), toCv(lb));
        MatOfPoint2f to = new MatOfPoint2f(new org.opencv.core.Point(0, 0), new org.opencv.core.Point(cropWidth, 0),
                new org.opencv.core.Point(cropWidth, cropHeight), new org.opencv.core.Point(0, cropHeight));
        Mat transform = Imgproc.getPerspectiveTransform(from, to);
        Mat dst = new Mat(cropHeight, cropWidth, CvType.CV_8UC4);
        Imgproc.warpPerspective(src, dst, transform, new Size(cropWidth, cropHeight), Imgproc.INTER_LINEAR,
                Core.BORDER_CONSTANT);
        Bitmap result = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(dst, result);
        src.release();
        dst.release();
        transform.release();
        return result;
    }

    /** Orders four points as left-top, right-top, right-bottom, left-bottom. */
    public static Point[] sortPoints(Point[] points) {
        Point lt = points[0], rt = points[0], rb = points[0], lb = points[0];
        for (Point p : points) {
            if (p.x + p.y < lt.x + lt.y) lt = p;
            if (p.x + p.y > rb.x + rb.y) rb = p;
            if (p.x - p.y > rt.x - rt.y) rt = p;
            if (p.y - p.x > lb.y - lb.x) lb = p;
        }
        return new Point[]{lt, rt, rb, lb};
    }

    private static org.opencv.core.Point toCv(Point point) {
        return new org.opencv.core.Point(point.x, point.y);
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }
}
