package glutil;

import com.otaliastudios.opengl.core.Egloo;

/**
 * Missing piece of the copied GL shader classes in gl/shader (Egloo's helpers, served as
 * com.otaliastudios.opengl): their checks and identity matrix, handed on to Egloo.
 */
public final class GlUtils {
    public static final float[] IDENTITY_MATRIX = Egloo.IDENTITY_MATRIX;

    public static void checkError(String operation) {
        Egloo.checkGlError(operation);
    }

    public static void checkLocation(int location, String name) {
        Egloo.checkGlProgramLocation(location, name);
    }
}
