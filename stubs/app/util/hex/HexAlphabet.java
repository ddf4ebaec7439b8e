package app.util.hex;

/**
 * Stand-in for the hex encoder's table (BouncyCastle, not served): the sixteen lower-case hex
 * digits as bytes, indexed by nibble value.
 */
public final class HexAlphabet {
    public final byte[] chars = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };
}
