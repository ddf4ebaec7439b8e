package mf;

import java.io.IOException;
import java.nio.ByteOrder;
import java.util.Map;

import decode.DecodeException;

import of.FileSource;

import qd.ImageMetadata;

/**
 * Stand-in for the parser base of the copied metadata reader (Apache Commons Imaging, not on the
 * class path): reads an image's metadata from a source; byteOrder is the order of the format's
 * multi-byte fields.
 */
public abstract class MetadataParser {
    public ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public abstract ImageMetadata readMetadata(FileSource source, Map<String, Object> params) throws DecodeException, IOException;

    public abstract String[] getFileExtensions();

    public abstract FileType[] getSupportedFileTypes();
}
