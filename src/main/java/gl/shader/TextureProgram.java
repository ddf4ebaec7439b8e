/*
 * Wraps a GL program handle for drawing a texture. The constructor looks up two uniforms (texture
 * matrix and MVP matrix) and two attributes (position and texture coordinates) by their shader
 * names, each through ShaderLocation. It also carries per-draw state: the texture, its id, bounds,
 * a texture matrix and an 8-float coordinate buffer.
 */
package gl.shader;

import android.graphics.RectF;

import java.nio.FloatBuffer;

import com.otaliastudios.opengl.core.Egloo;
import com.otaliastudios.opengl.texture.GlTexture;
import com.otaliastudios.opengl.types.BuffersJvmKt;

public final class TextureProgram extends ShaderSet {
    public GlTexture texture;
    public int textureId;

    public final ShaderLocation mvpMatrixLocation;
    public final ShaderLocation positionLocation;
    public final ShaderLocation texCoordLocation;
    public final ShaderLocation texMatrixLocation;
    public final RectF bounds;
    /**
     * Cloned so that changing this matrix leaves Egloo's shared identity array untouched.
     */
    public float[] texMatrix = Egloo.IDENTITY_MATRIX.clone();
    public FloatBuffer texCoordBuffer = BuffersJvmKt.floatBuffer(8);

    public TextureProgram(int handle) {
        super(handle);

        this.texMatrixLocation = new ShaderLocation(handle,
                ShaderLocation.VariableKind.UNIFORM, "uTexMatrix");
        this.texCoordLocation = new ShaderLocation(handle,
                ShaderLocation.VariableKind.ATTRIB, "aTextureCoord");
        this.positionLocation = new ShaderLocation(handle,
                ShaderLocation.VariableKind.ATTRIB, "aPosition");
        this.mvpMatrixLocation = new ShaderLocation(handle,
                ShaderLocation.VariableKind.UNIFORM, "uMVPMatrix");

        this.bounds = new RectF();
        this.textureId = -1;
    }
}
