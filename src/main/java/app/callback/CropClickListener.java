/*
 * Action 0 closes the camera activity; action 1 maps the four corners of the crop overlay onto the
 * source bitmap, cuts out that quadrilateral, straightens it into a rectangle with a perspective
 * matrix and hands the result to CropResultSaver; any other action switches capture to a single
 * side by setting requiredCount to 1 and restyling the tabs. The overlay's corner points, offsets,
 * source bitmap and mesh size are read directly, so the overlay must already hold a loaded image.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.IdCardBinding;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.CameraIdCardActivity;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.cropper.CropImageView;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.idcard.cropper.CropOverlayView;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.Objects;

public final class CropClickListener implements View.OnClickListener {
    public final int action;

    public final CameraIdCardActivity activity;

    public CropClickListener(CameraIdCardActivity cameraIdCardActivity, int action) {
        this.action = action;
        this.activity = cameraIdCardActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                CameraIdCardActivity cameraIdCardActivity = this.activity;
                cameraIdCardActivity.finish();
                return;
            }
            case 1: {
                CameraIdCardActivity cameraIdCardActivity = this.activity;
                CropImageView cropView = cameraIdCardActivity.cropView;
                // Created before the checks so both outcomes, a corrected bitmap or null for an
                // empty box, go through the same saver.
                CropResultSaver saver = new CropResultSaver(cameraIdCardActivity);
                Objects.requireNonNull(cropView);
                CropOverlayView overlay = cropView.overlay;
                // With no top-left corner nothing is saved and the activity stays open.
                if (overlay.topLeft != null) {
                    // Map the overlay corners back to source bitmap coordinates
                    float scale = Math.max(overlay.sourceBitmap.getWidth() * 1.0F / overlay.getWidth(),
                            overlay.sourceBitmap.getHeight() * 1.0F / overlay.getHeight());
                    Point topLeft = overlay.topLeft;
                    Point topLeftPoint = new Point((int) ((topLeft.x - overlay.offsetX) * scale), (int) ((topLeft.y - overlay.offsetY) * scale));
                    Point topRight = overlay.topRight;
                    Point topRightPoint = new Point((int) ((topRight.x - overlay.offsetX) * scale), (int) ((topRight.y - overlay.offsetY) * scale));
                    Point bottomLeft = overlay.bottomLeft;
                    Point bottomLeftPoint = new Point((int) ((bottomLeft.x - overlay.offsetX) * scale), (int) ((bottomLeft.y - overlay.offsetY) * scale));
                    Point bottomRight = overlay.bottomRight;
                    Point bottomRightPoint = new Point((int) ((bottomRight.x - overlay.offsetX) * scale), (int) ((bottomRight.y - overlay.offsetY) * scale));
                    // One pixel larger than the source in each direction; the area outside the
                    // drawn path stays transparent.
                    Bitmap masked = Bitmap.createBitmap(overlay.sourceBitmap.getWidth() + 1, overlay.sourceBitmap.getHeight() + 1,
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(masked);
                    Paint paint = new Paint();
                    Path path = new Path();
                    path.moveTo(topLeftPoint.x, topLeftPoint.y);
                    path.lineTo(topRightPoint.x, topRightPoint.y);
                    path.lineTo(bottomRightPoint.x, bottomRightPoint.y);
                    path.lineTo(bottomLeftPoint.x, bottomLeftPoint.y);
                    path.close();
                    // A default Paint fills the path opaque, giving the mask that SRC_IN uses
                    // next.
                    canvas.drawPath(path, paint);
                    // Keep only the source pixels inside the selected quadrilateral
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(overlay.sourceBitmap, 0.0F, 0.0F, paint);
                    // Axis-aligned box around the quadrilateral: the smaller x of the left
                    // corners, smaller y of the top corners, larger x of the right corners and
                    // larger y of the bottom corners.
                    Rect bounds = new Rect(Math.min(topLeftPoint.x, bottomLeftPoint.x), Math.min(topLeftPoint.y, topRightPoint.y),
                            Math.max(bottomRightPoint.x, topRightPoint.x), Math.max(bottomRightPoint.y, bottomLeftPoint.y));
                    // An empty or inverted box sends null to the saver, which shows the failure
                    // toast and finishes.
                    if (bounds.width() > 0 && bounds.height() > 0) {
                        Bitmap cropped = Bitmap.createBitmap(masked, bounds.left, bounds.top, bounds.width(),
                                bounds.height());
                        // Corner positions relative to the cropped bounds
                        Point topLeftCorner = new Point();
                        Point topRightCorner = new Point();
                        Point bottomLeftCorner = new Point();
                        Point bottomRightCorner = new Point();
                        // Example: topLeft x 400 and bottomLeft x 380 give bounds.left 380, so the
                        // top-left corner sits 20 px in; if bottomLeft were further right it would
                        // sit at 0.
                        int x = topLeftPoint.x;
                        int x1 = bottomLeftPoint.x;
                        topLeftCorner.x = x > x1 ? x - x1 : 0;
                        int y = topLeftPoint.y;
                        int y1 = topRightPoint.y;
                        topLeftCorner.y = y > y1 ? y - y1 : 0;
                        // When topRight is the rightmost right corner it lies on the box's right
                        // edge; otherwise it sits in from that edge by the gap between the two
                        // right corners.
                        topRightCorner.x = topRightPoint.x > bottomRightPoint.x ? bounds.width()
                                : bounds.width() - Math.abs(bottomRightPoint.x - topRightPoint.x);
                        int y2 = topLeftPoint.y;
                        int y3 = topRightPoint.y;
                        topRightCorner.y = y2 > y3 ? 0 : Math.abs(y2 - y3);
                        int x2 = topLeftPoint.x;
                        int x3 = bottomLeftPoint.x;
                        bottomLeftCorner.x = x2 > x3 ? 0 : Math.abs(x2 - x3);
                        bottomLeftCorner.y = bottomLeftPoint.y > bottomRightPoint.y ? bounds.height()
                                : bounds.height() - Math.abs(bottomRightPoint.y - bottomLeftPoint.y);
                        // Mirrors the top-right rule: the right corner that is not rightmost is
                        // pulled in by the gap.
                        bottomRightCorner.x = topRightPoint.x > bottomRightPoint.x
                                ? bounds.width() - Math.abs(bottomRightPoint.x - topRightPoint.x) : bounds.width();
                        bottomRightCorner.y = bottomLeftPoint.y > bottomRightPoint.y
                                ? bounds.height() - Math.abs(bottomRightPoint.y - bottomLeftPoint.y) : bounds.height();
                        float croppedWidth = cropped.getWidth();
                        float croppedHeight = cropped.getHeight();
                        float[] src = {topLeftCorner.x, topLeftCorner.y, topRightCorner.x, topRightCorner.y,
                                bottomRightCorner.x, bottomRightCorner.y, bottomLeftCorner.x, bottomLeftCorner.y};
                        // Targets are the four corners of the cropped bitmap in the same clockwise
                        // order as src, so setPolyToPoly with 4 points yields a perspective
                        // mapping.
                        float[] dst = {0.0F, 0.0F, croppedWidth, 0.0F, croppedWidth, croppedHeight, 0.0F, croppedHeight};
                        // Perspective transform that straightens the quadrilateral into a rectangle
                        Matrix matrix = new Matrix();
                        matrix.setPolyToPoly(src, 0, dst, 0, 4);
                        Bitmap corrected = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas correctedCanvas = new Canvas(corrected);
                        // Concatenating the matrix makes the following mesh draw land warped into
                        // the rectangle.
                        correctedCanvas.concat(matrix);
                        int meshWidth = overlay.meshWidth;
                        int meshHeight = overlay.meshHeight;
                        int width = cropped.getWidth();
                        int height = cropped.getHeight();
                        // Two floats per grid point; example: a 2x2 mesh has 3x3 points and needs
                        // 18 floats.
                        float[] verts = new float[(meshHeight + 1) * (meshWidth + 1) * 2];
                        float cellWidth = (float) width / meshWidth;
                        float cellHeight = (float) height / meshHeight;
                        for (int row = 0; row <= overlay.meshHeight; row++) {
                            for (int column = 0; column <= overlay.meshWidth; column++) {
                                // Row-major layout: the point at row r, column c starts at 2*(c +
                                // (meshWidth+1)*r).
                                int index = column * 2 + (overlay.meshWidth + 1) * 2 * row;
                                // The vertices form an even grid over the cropped bitmap, so the
                                // mesh itself adds no distortion; the warp comes only from the
                                // canvas matrix.
                                verts[index] = column * cellWidth;
                                verts[index + 1] = row * cellHeight;
                            }
                        }
                        correctedCanvas.drawBitmapMesh(cropped, meshWidth, meshHeight, verts, 0, null, 0, null);
                        // The saver writes the corrected bitmap and, on success, returns its path
                        // and finishes the activity.
                        saver.saveBitmap(corrected);
                    } else {
                        saver.saveBitmap(null);
                    }
                }
                return;
            }
            default: {
                CameraIdCardActivity cameraIdCardActivity = this.activity;
                // PhotoCaptureTask compares the number of captured photos to this value to decide
                // when to open CardIdActivity.
                cameraIdCardActivity.requiredCount = 1;
                ((IdCardBinding) cameraIdCardActivity.binding).sideIcon.setImageResource(R.drawable.ic_side_single);
                ((IdCardBinding) cameraIdCardActivity.binding).tabBackground.setBackgroundColor(Color.TRANSPARENT);
                TextView singleTab = ((IdCardBinding) cameraIdCardActivity.binding).singleTab;
                singleTab.setTextColor(ContextCompat.getColor(cameraIdCardActivity, R.color.color_blue));
                ((IdCardBinding) cameraIdCardActivity.binding).doubleTab.setTextColor(ContextCompat.getColor(cameraIdCardActivity, R.color.color_white));
                // Tab outline: transparent fill, 5 px blue stroke, 20 px rounded corners.
                MaterialShapeDrawable drawable = new MaterialShapeDrawable();
                drawable.setFillColor(ContextCompat.getColorStateList(cameraIdCardActivity, android.R.color.transparent));
                drawable.setStroke(5.0F, ContextCompat.getColor(cameraIdCardActivity, R.color.color_blue_process));
                drawable.setCornerSize(20.0F);
                LinearLayout tabContainer = ((IdCardBinding) cameraIdCardActivity.binding).tabContainer;
                ViewCompat.setBackground(tabContainer, drawable);
                return;
            }
        }
    }
}
