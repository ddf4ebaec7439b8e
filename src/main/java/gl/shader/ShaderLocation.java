/*
 * Looks up a named attribute or uniform in a GL program, picks the GLES20 query by VariableKind,
 * and runs Egloo's location check before storing it, with index always equal to location.
 */
package gl.shader;

import android.opengl.GLES20;

import com.otaliastudios.opengl.core.Egloo;

import kotlin.NoWhenBranchMatchedException;

public final class ShaderLocation {
    public final int location;
    public final int index;

    public enum VariableKind {
        ATTRIB, UNIFORM
    }

    public ShaderLocation(int program, VariableKind kind, String variable) {
        switch (kind) {
        case ATTRIB:
            location = GLES20.glGetAttribLocation(program, variable);
            break;
        case UNIFORM:
            location = GLES20.glGetUniformLocation(program, variable);
            break;
        default:
            throw new NoWhenBranchMatchedException();
        }

        Egloo.checkGlProgramLocation(location, variable);
        index = location;
    }
}
