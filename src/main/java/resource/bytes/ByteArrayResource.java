/*
 * Wraps a byte array as a Glide Resource whose reported size is the array length in bytes; recycle
 * leaves the array untouched.
 */
package resource.bytes;

import androidx.annotation.NonNull;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
  public final byte[] data;

  public ByteArrayResource(@NonNull byte[] data) {
    // A null array fails at construction with a NullPointerException that carries this message.
    this.data = Objects.requireNonNull(data, "Argument must not be null");
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @NonNull
  @Override
  public byte[] get() {
    return data;
  }

  @Override
  public int getSize() {
    return data.length;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
