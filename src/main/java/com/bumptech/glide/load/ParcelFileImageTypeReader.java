/*
 * Reads an image's type from the file behind a ParcelFileDescriptorRewinder. It wraps the
 * descriptor in a buffered stream whose buffer comes from the shared ArrayPool, and rewinds the
 * descriptor to its start on both the success and failure paths.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ParcelFileImageTypeReader {
    public final ParcelFileDescriptorRewinder rewinder;
    public final ArrayPool arrayPool;

    public ParcelFileImageTypeReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool arrayPool) {
        this.rewinder = parcelFileDescriptorRewinder;
        this.arrayPool = arrayPool;
    }

    /**
     * The descriptor is rewound before it is opened, so parsing starts at offset zero however far
     * earlier readers advanced it.
     */
    public final ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream recyclableBufferedInputStream = null;
        ImageHeaderParser.ImageType type;
        try {
            recyclableBufferedInputStream = new RecyclableBufferedInputStream(new FileInputStream(this.rewinder.rewindAndGet().getFileDescriptor()), this.arrayPool);
            type = imageHeaderParser.getType(recyclableBufferedInputStream);
        } catch (Throwable throwable) {
            // The stream is still null if rewindAndGet or the stream constructor threw, and then
            // there is no pooled buffer to release.
            if (recyclableBufferedInputStream != null) {
                recyclableBufferedInputStream.release();
            }
            this.rewinder.rewindAndGet();
            throw throwable;
        }
        // Releasing the stream returns its buffer to arrayPool. Rewinding afterwards leaves the
        // shared descriptor at its start for whichever reader comes next.
        recyclableBufferedInputStream.release();
        this.rewinder.rewindAndGet();
        return type;
    }
}
