/*
 * Lets the user place signature and text stickers over a photo whose path arrives in the PHOTO
 * extra. createBinding checks each required child of activity_signature and builds the binding by
 * hand. initViews copies the main children into fields, which initObservers and initData then
 * read, so it has to run before them. initData starts loading the photo on a TaskQueue, attaches
 * the saved-signature list and starts its load task, configures the sticker view and fills the
 * colour and font lists. The font and opacity panels slide in and out, back closes an open panel
 * before leaving, and onDestroy clears the queue's running flag.
 */
package com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.signature;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.background.SignatureLoadTask;
import app.background.TaskQueue;

import app.base.ActivityResultHelper;
import app.base.BaseScanActivity;

import app.binding.ActivitySignatureBinding;

import app.image.ActivityHelper;

import app.pdflist.ResultCallbackListener;

import app.signature.LayoutDrawListener;
import app.signature.LoadPhotoTask;
import app.signature.SignatureActionClickListener;
import app.signature.SignatureCallbackListener;
import app.signature.SignatureMenuClickListener;
import app.signature.SignatureOptionClickListener;
import app.signature.StickerListener;
import app.sticker.SignatureTextSticker;

import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.R;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.ColorAdapter;
import com.talvaria.pdfscanner.documentscanner.textscanner.simplescan.free.ui.draw.DrawActivity;
import com.huantansheng.easyphotos.ui.widget.PressedTextView;
import com.xiaopo.flying.sticker.StickerView;
import com.zipoapps.ads.PhShimmerBannerAdView;

import common.CommonUtils;
import pe.DeleteIconEvent;
import sticker.Sticker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignatureActivity extends BaseScanActivity {
    /**
     * Passed by reference to signatureAdapter, so items added here reach the screen only once that
     * adapter is notified.
     */
    public final ArrayList signatures = new ArrayList<>();
    public SignatureAdapter signatureAdapter;
    /**
     * Created only after initData finds the input file; it stays null when the activity finishes
     * early, which onDestroy allows for.
     */
    public TaskQueue photoLoader;
    public ImageView imageView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public StickerView stickerView;
    public RecyclerView colorRecyclerView;
    public RecyclerView fontRecyclerView;
    public PressedTextView saveButton;

    @Override
    public final ViewBinding createBinding() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_signature, null, false);
        int missingId;
        // Every required child is looked up in turn; the first one that is absent is reported
        lookup:
        {
            missingId = R.id.banner;
            // The banner only has to exist; it is not passed to the binding, and neither are
            // mViewBottom, mViewContent and mViewToolbar below.
            if ((PhShimmerBannerAdView) ViewBindings.findChildViewById(rootView, missingId) == null) break lookup;
            missingId = R.id.mBottomBar;
            // Looked up as a plain View, so the bottom bar may be of any view type.
            View bottomBar = ViewBindings.findChildViewById(rootView, missingId);
            if (bottomBar == null) break lookup;
            missingId = R.id.mImgCalendar;
            AppCompatTextView calendarView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
            if (calendarView == null) break lookup;
            missingId = R.id.mImgClose;
            AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, missingId);
            if (closeButton == null) break lookup;
            missingId = R.id.mImgContent;
            ImageView contentImage = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (contentImage == null) break lookup;
            missingId = R.id.mImgDone;
            AppCompatImageButton doneButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, missingId);
            if (doneButton == null) break lookup;
            missingId = R.id.mImgDraw;
            AppCompatTextView drawView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
            if (drawView == null) break lookup;
            missingId = R.id.mImgFontClose;
            AppCompatImageButton fontCloseButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, missingId);
            if (fontCloseButton == null) break lookup;
            missingId = R.id.mImgFontDone;
            AppCompatImageButton fontDoneButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, missingId);
            if (fontDoneButton == null) break lookup;
            missingId = R.id.mImgGallery;
            AppCompatTextView galleryView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
            if (galleryView == null) break lookup;
            missingId = R.id.mImgText;
            AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
            if (textView == null) break lookup;
            missingId = R.id.mProgressBar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, missingId);
            if (loadingBar == null) break lookup;
            missingId = R.id.mRecyclerView;
            RecyclerView signatureList = (RecyclerView) ViewBindings.findChildViewById(rootView, missingId);
            if (signatureList == null) break lookup;
            missingId = R.id.mRecyclerViewColor;
            RecyclerView colorList = (RecyclerView) ViewBindings.findChildViewById(rootView, missingId);
            if (colorList == null) break lookup;
            missingId = R.id.mRecyclerViewFont;
            RecyclerView fontList = (RecyclerView) ViewBindings.findChildViewById(rootView, missingId);
            if (fontList == null) break lookup;
            missingId = R.id.mSlideSize;
            AppCompatSeekBar sizeSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, missingId);
            if (sizeSeekBar == null) break lookup;
            missingId = R.id.mStickerView;
            StickerView stickers = (StickerView) ViewBindings.findChildViewById(rootView, missingId);
            if (stickers == null) break lookup;
            missingId = R.id.mTvSave;
            PressedTextView saveView = (PressedTextView) ViewBindings.findChildViewById(rootView, missingId);
            if (saveView == null) break lookup;
            missingId = R.id.mViewBottom;
            if ((LinearLayout) ViewBindings.findChildViewById(rootView, missingId) == null) break lookup;
            missingId = R.id.mViewContent;
            if ((RelativeLayout) ViewBindings.findChildViewById(rootView, missingId) == null) break lookup;
            missingId = R.id.mViewFont;
            LinearLayout fontLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (fontLayout == null) break lookup;
            missingId = R.id.mViewOpacity;
            LinearLayout opacityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (opacityLayout == null) break lookup;
            missingId = R.id.mViewToolbar;
            if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, missingId) == null) break lookup;
            // Reached only when every lookup above found its view; any break skips this return and
            // falls through to the throw, and the root is cast to ConstraintLayout.
            return new ActivitySignatureBinding((ConstraintLayout) rootView, bottomBar, calendarView, closeButton,
                    contentImage, doneButton, drawView, fontCloseButton, fontDoneButton, galleryView, textView,
                    loadingBar, signatureList, colorList, fontList, sizeSeekBar, stickers, saveView, fontLayout,
                    opacityLayout);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // names the missing view as the layout does.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // These fields are null until this method runs, and initObservers and initData read them.
        recyclerView = ((ActivitySignatureBinding) binding).mRecyclerView;
        colorRecyclerView = ((ActivitySignatureBinding) binding).mRecyclerViewColor;
        fontRecyclerView = ((ActivitySignatureBinding) binding).mRecyclerViewFont;

        imageView = ((ActivitySignatureBinding) binding).mImgContent;
        progressBar = ((ActivitySignatureBinding) binding).mProgressBar;
        stickerView = ((ActivitySignatureBinding) binding).mStickerView;
        saveButton = ((ActivitySignatureBinding) binding).mTvSave;
    }

    @Override
    public final void initListeners() {
        // Setup listeners in initObservers()
    }

    @Override
    public final void initObservers() {
        ((ActivitySignatureBinding) binding).mImgCalendar.setOnClickListener(new SignatureActionClickListener(this, 0));
        ((ActivitySignatureBinding) binding).mImgText.setOnClickListener(new SignatureMenuClickListener(this, 0));
        ((ActivitySignatureBinding) binding).mImgDraw.setOnClickListener(new SignatureOptionClickListener(this, 0));

        ((ActivitySignatureBinding) binding).mImgGallery.setOnClickListener(new SignatureActionClickListener(this, 1));
        // saveButton is set in initViews; calling this method before that would fail here.
        saveButton.setOnClickListener(new SignatureMenuClickListener(this, 1));
        ((ActivitySignatureBinding) binding).mImgFontClose.setOnClickListener(new SignatureOptionClickListener(this, 1));

        ((ActivitySignatureBinding) binding).mImgFontDone.setOnClickListener(new SignatureActionClickListener(this, 2));
        ((ActivitySignatureBinding) binding).mImgClose.setOnClickListener(new SignatureMenuClickListener(this, 2));
        ((ActivitySignatureBinding) binding).mImgDone.setOnClickListener(new SignatureOptionClickListener(this, 2));

        ((ActivitySignatureBinding) binding).mSlideSize.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Size changes are ignored when no sticker is selected; otherwise the raw
                        // progress value is passed straight to setAlpha.
                        if (stickerView != null && stickerView.getCurrentSticker() != null) {
                            stickerView.getCurrentSticker().setAlpha(progress);
                            // Redraws the sticker view so the new alpha shows while the user is
                            // still dragging.
                            stickerView.invalidate();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }
        );
        // An OnDrawListener is called on every draw pass of the view tree, not just once, so
        // LayoutDrawListener runs repeatedly.
        imageView.getViewTreeObserver().addOnDrawListener(new LayoutDrawListener(this));
    }

    @Override
    public final void initData() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.dracula_primary_dark));
        // A missing extra or a path to no file finishes the activity before any setup, leaving
        // photoLoader and the adapters unset.
        String inputPathExtra = getIntent().getStringExtra("PHOTO");
        File inputPhoto = null;
        if (inputPathExtra != null) inputPhoto = new File(inputPathExtra);
        if (inputPhoto == null || !inputPhoto.exists()) {
            finish();
            return;
        }
        // The queue is started before LoadPhotoTask is queued on it; the image is blanked and the
        // progress bar shown first.
        photoLoader = new TaskQueue(this);
        photoLoader.start();
        imageView.setImageBitmap(null);
        progressBar.setVisibility(View.VISIBLE);
        photoLoader.enqueue(
                new LoadPhotoTask(this));
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is attached while the list is still empty; the load task then runs with a
        // callback bound to this activity.
        signatureAdapter = new SignatureAdapter(this, signatures, new SignatureItemClickListener(this));
        recyclerView.setAdapter(signatureAdapter);
        new SignatureLoadTask(this, new SignatureCallbackListener(this)).execute(new Void[0]);

        // Three icons are built for the sticker view from the delete, controller and mirror
        // drawables, each with its own integer and an event object set on iconEvent.
        q9.BitmapStickerIcon deleteButton =
                new q9.BitmapStickerIcon(
                        ContextCompat.getDrawable(this, R.mipmap.ic_delete_easy_photos), 0);
        deleteButton.iconEvent = new DeleteIconEvent();
        q9.BitmapStickerIcon zoomButton =
                new q9.BitmapStickerIcon(
                        ContextCompat.getDrawable(this, R.mipmap.ic_controller_easy_photos), 3);
        zoomButton.iconEvent = new com.xiaopo.flying.sticker.ZoomIconEvent();
        q9.BitmapStickerIcon flipButton =
                new q9.BitmapStickerIcon(
                        ContextCompat.getDrawable(this, R.mipmap.ic_mirror_easy_photos), 1);
        flipButton.iconEvent = new d0.FlipHorizontallyEvent();
        stickerView.setIcons(Arrays.asList(deleteButton, zoomButton, flipButton));
        stickerView.setBackgroundColor(Color.BLACK);
        // These sticker view fields are set directly rather than through setters, so invalidate
        // and postInvalidate are called to redraw with the new values.
        stickerView.locked = false;
        stickerView.invalidate();
        stickerView.constrained = true;
        stickerView.postInvalidate();
        stickerView.onStickerOperationListener = new StickerListener(this);

        LinearLayoutManager colorLayoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(colorLayoutManager);
        colorRecyclerView.setHasFixedSize(true);
        ColorAdapter colorAdapter = new ColorAdapter(this);
        colorRecyclerView.setAdapter(colorAdapter);
        // The colour adapter's listener is a field, set after the adapter is attached.
        colorAdapter.listener = new com.applovin.exoplayer2.e.b.DispatchCallback(this, 16);
        LinearLayoutManager fontLayoutManager =
                new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        fontRecyclerView.setLayoutManager(fontLayoutManager);
        fontRecyclerView.setHasFixedSize(true);
        // Holds bare file names from the assets' font folder; applyFont rebuilds each path as
        // font/ plus the name, so the two must match.
        List<String> fontList = new ArrayList<>();
        List<String> fallbackFonts = new ArrayList<>();
        List<String> assetFonts = fallbackFonts;
        try {
            String[] fileList = getAssets().list("font");
            // An empty folder or an IOException leaves assetFonts as the empty fallback, giving an
            // empty font bar rather than an error.
            if (fileList.length != 0) {
                List<String> items = new ArrayList<>();
                int i = 0;
                int length = fileList.length;
                while (i < length) {
                    try {
                        String file = fileList[i];
                        items.add(fileList[i]);
                    } catch (Exception e) {
                        e.getMessage();
                        break;
                    }
                    i++;
                }

                assetFonts = items;
            }
        } catch (IOException e) {
            assetFonts = fallbackFonts;
        }
        fontList.addAll(assetFonts);
        FontAdapter fontAdapter = new FontAdapter(this, fontList, new FontItemListener(this));
        fontRecyclerView.setAdapter(fontAdapter);
    }


    /**
     * Static and given the activity, so code holding only a reference can open the panel. It
     * animates in only from GONE; a panel that is INVISIBLE or already VISIBLE is left untouched.
     */
    public static void showFontPanel(SignatureActivity activity) {
        if (((ActivitySignatureBinding) activity.binding).mViewFont.getVisibility() == View.GONE) {
            CommonUtils.animateVisibility(((ActivitySignatureBinding) activity.binding).mViewFont, activity, R.anim.anim_gallery_show, View.VISIBLE);
        }
    }


    /**
     * Runs the hide animation only on a VISIBLE panel, so repeated calls don't replay it.
     */
    public final void hideOpacityPanel() {
        if (((ActivitySignatureBinding) binding).mViewOpacity.getVisibility() == View.VISIBLE) {
            CommonUtils.animateVisibility(((ActivitySignatureBinding) binding).mViewOpacity, this, R.anim.anim_gallery_hide, View.GONE);
        }
    }


    /**
     * Same rule as hideOpacityPanel, applied to the font panel.
     */
    public final void hideFontPanel() {
        if (((ActivitySignatureBinding) binding).mViewFont.getVisibility() == View.VISIBLE) {
            CommonUtils.animateVisibility(((ActivitySignatureBinding) binding).mViewFont, this, R.anim.anim_gallery_hide, View.GONE);
        }
    }


    /**
     * No saved signature: the saved list stays hidden, so the draw button opens the drawing screen
     * at once.
     */
    public final void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Sets the font of the font list's row on the current text sticker; other stickers are left
     * as they are.
     */
    public final void applyFont(int position) {
        Sticker sticker = stickerView.getCurrentSticker();
        FontAdapter fontAdapter = (FontAdapter) fontRecyclerView.getAdapter();
        // The position check skips stale indices: with 5 fonts, position 5 is ignored because
        // valid rows run 0 to 4.
        if (sticker instanceof SignatureTextSticker && fontAdapter != null && position >= 0 && position < fontAdapter.fontNames.size()) {
            SignatureTextSticker textSticker = (SignatureTextSticker) sticker;
            // A new Typeface is loaded from assets on each call; updateBounds follows so the
            // sticker's box fits the new glyph widths before the redraw.
            textSticker.paint.setTypeface(Typeface.createFromAsset(getAssets(), "font" + File.separator + fontAdapter.fontNames.get(position)));
            textSticker.updateBounds();
            stickerView.invalidate();
        }
    }

    public final void openDrawActivity() {
        Intent drawIntent = new Intent(this, DrawActivity.class);
        // The drawing screen's result goes to a ResultCallbackListener made with this activity and
        // the codes 1 and 2.
        activityLauncher.launch(drawIntent, new ResultCallbackListener(this, 1, 2));
    }

    /**
     * Counterpart of hideOpacityPanel: only a GONE panel slides in, from the show animation.
     */
    public final void showOpacityPanel() {
        if (((ActivitySignatureBinding) binding).mViewOpacity.getVisibility() == View.GONE) {
            CommonUtils.animateVisibility(((ActivitySignatureBinding) binding).mViewOpacity, this, R.anim.anim_gallery_show, View.VISIBLE);
        }
    }

    @Override
    public final void onPermissionGranted(int requestCode) {
    }

    @Override
    public final void onStart() {
        // The helper runs before super.onStart on each start while activityLauncher is still null,
        // and is skipped once it is set.
        if (activityLauncher == null) ActivityResultHelper.create(this);
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        // A null queue means initData finished early and nothing was started.
        final TaskQueue photoLoader = this.photoLoader;
        if (photoLoader != null) {
            photoLoader.running = false;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // handleBack runs on every back press before the panels are checked. The font panel closes
        // first, then the opacity panel, and only with neither open does back leave the screen.
        ActivityHelper.handleBack(this);
        if (((ActivitySignatureBinding) binding).mViewFont.getVisibility() == View.VISIBLE) {
            hideFontPanel();
        } else if (((ActivitySignatureBinding) binding).mViewOpacity.getVisibility() == View.VISIBLE) {
            hideOpacityPanel();
        } else {
            super.onBackPressed();
        }
    }
}
