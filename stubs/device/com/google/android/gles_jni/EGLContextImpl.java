/*
 * Keeps no context handle and gives null from getGL, unlike Android's, whose getGL returns the GL
 * object made for the context.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for Android's EGLContextImpl (EGL10.EGL_NO_CONTEXT is one), built on the
 * stand-in EGLContext without the native GL behind it.
 */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
