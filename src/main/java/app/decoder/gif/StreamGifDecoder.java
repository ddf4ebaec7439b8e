/*
 * Bridges a stream-based Glide decode request to a decoder that works on a ByteBuffer. handles
 * accepts the stream only when the GifOptions.DISABLE_ANIMATION option is off and the header
 * parsers report a GIF. decode then reads the stream fully into a byte array, wraps it and
 * delegates to the wrapped GIF decoder, passing the requested size and options through unchanged.
 */
package app.decoder.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class StreamGifDecoder implements ResourceDecoder {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> list, ResourceDecoder<ByteBuffer, GifDrawable> decoder, ArrayPool arrayPool) {
        parsers = list;
        gifDecoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        byte[] byteArray;
        InputStream inputStream = (InputStream) source;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);

        // Read the whole stream into memory so it can be handed on as a ByteBuffer.
        try {
            byte[] buffer = new byte[16384];
            // Copies in 16 KB chunks until read returns -1; a stream that ends at once yields an
            // empty array, which is still passed on to the wrapped decoder.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.flush();
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            byteArray = null;
        }

        Resource<GifDrawable> resource = null;
        if (byteArray != null) {
            // ByteBuffer.wrap shares the array instead of copying it, so the buffer starts at
            // position 0 with its limit equal to the number of bytes read.
            ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
            resource = gifDecoder.decode(byteBuffer, width, height, options);
        }
        return resource;
    }


    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // The option is tested first, so with animation disabled the header is never parsed.
        if (!options.get(GifOptions.DISABLE_ANIMATION).booleanValue() && ImageHeaderParserUtils.getType(parsers, inputStream, arrayPool) == ImageHeaderParser.ImageType.GIF) {
            return true;
        }
        return false;
    }
}
