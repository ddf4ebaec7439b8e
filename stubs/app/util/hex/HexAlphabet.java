package app.util.hex;

/**
 * Stand-in for the hex encoder's table (BouncyCastle's HexEncoder, served): the sixteen lower-case
 * hex digits as bytes, indexed by nibble value, handed on to HexEncoder's encoding table.
 */
public final class HexAlphabet extends org.bouncycastle.util.encoders.HexEncoder {
    public final byte[] chars = encodingTable;
}
