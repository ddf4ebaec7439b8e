/*
 * Compiles one GLES20 shader from source and keeps its handle, throwing on any compile failure.
 */
package gl.shader;

import android.opengl.GLES20;

import com.otaliastudios.opengl.core.Egloo;

public final class Shader {
    public final int handle;

    public Shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        Egloo.checkGlError("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        // Get the compilation status.
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);

        // If the compilation failed, delete the shader.
        if (compiled[0] == 0) {
            // The info log is read before glDeleteShader, because deleting the shader discards it;
            // the message also carries the full source.
            String message = "Could not compile shader " + type + ": '"
                    + GLES20.glGetShaderInfoLog(shader) + "' source: " + source;
            GLES20.glDeleteShader(shader);
            throw new RuntimeException(message);
        }

        this.handle = shader;
    }
}
