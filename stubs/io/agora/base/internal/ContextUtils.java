// Stands in for the Agora RTC SDK (io.agora.base), which needs a device; only the members the app calls.
package io.agora.base.internal;

public class ContextUtils {
    public static void uninitialize() {}
}
