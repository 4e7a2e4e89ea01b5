package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in for the EGL entry point. Android's own EGLContext.getEGL() reaches a native
 * initializer that the JVM lacks; this class, first on the test class path, hands out an EGL10
 * that has one display with one config and otherwise answers false, 0 or null.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        // The fifth argument is num_config, set to one config, though the configs
                        // array passed in is left unfilled.
                        int[] count = (int[]) args[4];
                        if (count != null) count[0] = 1;
                        return true;
                    case "eglInitialize":
                        return true;
                    default:
                        Class<?> type = method.getReturnType();
                        return type == boolean.class ? false : type == int.class ? 0 : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
