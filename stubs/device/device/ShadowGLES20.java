package device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

/**
 * Device stand-in for the GPU: Robolectric turns GLES20's natives into no-ops that answer 0 or
 * null. This shadow answers what libGDX needs to set up: version strings, shaders that compile and
 * link (with no active attributes or uniforms), fresh object names and complete framebuffers.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {
    /**
     * Shaders, programs, textures, buffers, framebuffers and renderbuffers all take names from
     * this one counter, so no name repeats across kinds, unlike real GL.
     */
    private static int names = 0;

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_VERSION:
                return "OpenGL ES 2.0";
            case GLES20.GL_SHADING_LANGUAGE_VERSION:
                return "OpenGL ES GLSL ES 1.00";
            case GLES20.GL_EXTENSIONS:
                // Real GL lists the supported extensions here; this empty string reports none.
                return "";
            default:
                return "device stand-in";
        }
    }

    private static void status(int pname, IntBuffer params) {
        // Only these three queries answer 1; every other pname, such as GL_INFO_LOG_LENGTH or
        // GL_SHADER_TYPE, reads 0 for every shader or program, unlike real GL.
        boolean status = pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS || pname == GLES20.GL_VALIDATE_STATUS;
        params.put(params.position(), status ? 1 : 0);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        status(pname, params);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        status(pname, params);
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return ++names;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++names;
    }

    private static void generate(int n, int[] out, int offset) {
        for (int i = 0; i < n; i++) out[offset + i] = ++names;
    }

    private static void generate(int n, IntBuffer out) {
        for (int i = 0; i < n; i++) out.put(out.position() + i, ++names);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        generate(n, textures, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        generate(n, textures);
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        generate(n, buffers, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        generate(n, buffers);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        generate(n, framebuffers, offset);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebuffers) {
        generate(n, framebuffers);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, int[] renderbuffers, int offset) {
        generate(n, renderbuffers, offset);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer renderbuffers) {
        generate(n, renderbuffers);
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }
}
