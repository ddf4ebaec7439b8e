/*
 * Walks a GIF byte stream held in a ByteBuffer to fill a GifHeader with the screen size, global
 * color table and per-frame metadata, without decoding any image data. Callers must set buffer and
 * header before parseHeader. The read helpers share the buffer position and report underflow by
 * setting header.status to 1, which hasError tests. A graphic control extension creates
 * currentFrame, and the following image descriptor completes it and appends it to header.frames.
 */
package app.gif;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {
   public ByteBuffer buffer;
   public GifHeader header;
   /**
    * Holds one data sub-block; its size comes from a single byte, so it fits in 256 bytes.
    */
   public final byte[] block = new byte[256];
   /**
    * Size of the last sub-block read by readBlock; 0 means the terminator was read.
    */
   public int blockSize = 0;

   public final GifHeader parseHeader() {
      if (buffer == null)
         throw new IllegalStateException("You must call setData() before parseHeader()");
      // A header already in error is returned unchanged.
      if (hasError())
         return header;
      StringBuilder id = new StringBuilder();
      // Reads the 6-byte signature and version; only the "GIF" prefix is checked.
      for (int i = 0; i < 6; i++)
         id.append((char) readByte());
      if (!id.toString()
         .startsWith("GIF"))
         header.status = 1;
      else {
         header.width = readShort();
         header.height = readShort();
         int packed = readByte();
         header.hasGlobalColorTable = (packed & 0x80) != 0;
         // The low three bits n give 2^(n+1) entries: 0 gives 2 and 7 gives 256.
         header.globalColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
         header.backgroundIndex = readByte();
         // pixel aspect ratio, not used
         readByte();
         if (header.hasGlobalColorTable && !hasError()) {
            header.globalColorTable = readColorTable(header.globalColorTableSize);
            // The table always has 256 slots, so any byte index is in range.
            // A table cut short is null with the error set.
            if (!hasError())
               header.backgroundColor = header.globalColorTable[header.backgroundIndex];
         }
      }
      if (!hasError()) {
         boolean done = false;
         while (!done && !hasError()) {
            if (header.frameCount > Integer.MAX_VALUE) {
               break;
            }
            // Block introducers: 59 (0x3B) is the trailer, 33 (0x21) an extension and 44 (0x2C) an
            // image descriptor. Any other code sets the error and ends the loop.
            int code = readByte();
            switch (code) {
               case 59:
                  done = true;
                  break;
               case 33:
                  int newExtension = readByte();
                  switch (newExtension) {
                     // Plain text (1) and comment (254) extensions are skipped whole.
                     case 1:
                     case 254:
                        skipBlock();
                        break;
                     // A graphic control extension (249) starts a new frame, which the next image
                     // descriptor completes.
                     case 249:
                        header.currentFrame = new GifFrame();
                        // Skips the block size byte.
                        readByte();
                        int packed = readByte();
                        // Bits 2 to 4 hold the disposal value; 0 is stored as 1.
                        header.currentFrame.disposal = (packed & 0x1c) >> 2;
                        if (header.currentFrame.disposal == 0) {
                           header.currentFrame.disposal = 1;
                        }
                        header.currentFrame.transparent = (packed & 1) != 0;
                        int delayInHundredthsOfASecond = readShort();
                        // Delays under 2 hundredths are raised to 10, then turned into
                        // milliseconds, so 0 becomes 100 ms and 5 becomes 50 ms.
                        if (delayInHundredthsOfASecond < 2) {
                           delayInHundredthsOfASecond = 10;
                        }
                        header.currentFrame.delay = delayInHundredthsOfASecond * 10;
                        header.currentFrame.transparentIndex = readByte();
                        // Skips the block terminator.
                        readByte();
                        break;
                     // In an application extension (255), the first sub-block holds the 11-byte
                     // identifier.
                     case 255:
                        readBlock();
                        StringBuilder app = new StringBuilder();
                        for (int i = 0; i < 11; i++) {
                           app.append((char) block[i]);
                        }
                        if (app.toString()
                           .equals("NETSCAPE2.0")) {
                           // Reads sub-blocks until the zero-size terminator or an error.
                           do {
                              readBlock();
                              if (block[0] == 1) {
                                 // loop count sub-block; the count is not kept
                                 byte loopCountLow = block[1];
                                 byte loopCountHigh = block[2];
                              }
                           } while (blockSize > 0 && !hasError());
                        } else {
                           // Other applications have their remaining sub-blocks skipped.
                           skipBlock();
                        }
                        break;
                     default:
                        skipBlock();
                        break;
                  }
                  break;
               case 44:
                  // A frame is created here only when no graphic control extension came before it.
                  if (header.currentFrame == null) {
                     header.currentFrame = new GifFrame();
                  }
                  header.currentFrame.x = readShort();
                  header.currentFrame.y = readShort();
                  header.currentFrame.width = readShort();
                  header.currentFrame.height = readShort();
                  int packed = readByte();
                  boolean currentFrameHasLocalColorTable = (packed & 0x80) != 0;
                  // Uses the same 2^(n+1) size rule as the global table.
                  int currentFrameLocalColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);
                  header.currentFrame.interlace = (packed & 0x40) != 0;

                  if (currentFrameHasLocalColorTable) {
                     header.currentFrame.localColorTable = readColorTable(currentFrameLocalColorTableSize);
                  } else {
                     header.currentFrame.localColorTable = null;
                  }
                  // Records where the image data starts, at the code size byte, before skipping
                  // past it and its sub-blocks.
                  header.currentFrame.bufferFrameStart = buffer.position();
                  readByte();
                  skipBlock();
                  // A frame cut short is neither counted nor added.
                  if (hasError())
                     break;
                  header.frameCount++;
                  header.frames.add(header.currentFrame);
                  break;
               default:
                  header.status = 1;
            }
         }
         if (header.frameCount < 0) {
            header.status = 1;
         }
      }
      return header;
   }

   /**
    * header must be set before this is called.
    */
   public final boolean hasError() {
      return header.status != 0;
   }

   public final int readByte() {
      int val;
      try {
         // Masking gives 0..255. On underflow it returns 0 and sets the error; in the main loop, 0
         // then falls to the error branch.
         val = buffer.get() & 0xFF;
      }catch (Exception e) {
         val = 0;
         header.status = 1;
      }
      return val;
   }

   public final void readBlock() {
      // Fills block with the next sub-block. The bulk get either copies all blockSize bytes or
      // throws without copying, so the loop runs at most once; on underflow, block keeps stale
      // bytes and status becomes 1.
      blockSize = readByte();
      if (blockSize > 0) {
         int n = 0;
         try {
            int count;
            while (n < blockSize) {
               count = blockSize - n;
               buffer.get(block, n, count);

               n += count;
            }
         }catch (Exception e) {
            header.status = 1;
         }
      }
   }

   public final int[] readColorTable(int ncolors) {
      // Each color is 3 bytes of RGB packed as opaque ARGB, and entries past ncolors stay 0. On
      // underflow the bulk get throws before tab is allocated, so null is returned.
      int nbytes = 3 * ncolors;
      int[] tab = null;
      byte[] c = new byte[nbytes];
      try {
         buffer.get(c);
         tab = new int[256];
         int i = 0;
         int j = 0;

         while (i < ncolors) {
            int r = c[j++] & 255;
            int g = c[j++] & 255;
            int b = c[j++] & 255;

            tab[i] = 0xff000000 | ((r) << 16) | ((g) << 8) | ((b) << 0);
            ++i;
         }
      }catch (BufferUnderflowException e) {
         header.status = 1;
      }

      return tab;
   }

   public final int readShort() {
      // As in readByte, at the end of data it returns 0 and flags the error.
      try {
         // getShort follows the buffer's byte order, and GIF stores 16-bit fields little-endian,
         // so the buffer must be set to ByteOrder.LITTLE_ENDIAN.
         return buffer.getShort();
      }catch (BufferUnderflowException e) {
         header.status = 1;
         return 0;
      }
   }

   public final void skipBlock() {
      int blockSize;
      // Each jump is capped at the limit, and at the end of data readByte returns 0, which ends
      // the loop.
      do {
         blockSize = readByte();
         int position = Math.min(buffer.position() + blockSize, buffer.limit());
         buffer.position(position);
      } while (blockSize > 0);
   }
}
