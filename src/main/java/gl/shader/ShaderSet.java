/*
 * Holds a kind code and shaders; separable is fixed false, dirty starts false.
 */
package gl.shader;

public class ShaderSet {
    public final int kind;
    public final Shader[] shaders;
    public final boolean separable;
    public boolean dirty;

    public ShaderSet(int kind, Shader... shaders) {
        this.kind = kind;
        this.separable = false;
        this.shaders = shaders;
    }
}
