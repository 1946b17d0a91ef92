/*
 * Defers one of two configuration reads on a GetBundledConfigurationImpl until call() runs, so the
 * read happens on whatever thread invokes the Callable.
 */
package uk.co.valroro.feature.configuration.data;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

public final class BundledConfigurationCallable implements Callable {
    public final int kind;
    public final GetBundledConfigurationImpl configurationImpl;

    public BundledConfigurationCallable(GetBundledConfigurationImpl getBundledConfigurationImpl, int i) {
        this.kind = i;
        this.configurationImpl = getBundledConfigurationImpl;
    }

    @Override
    public final Object call() throws UnsupportedEncodingException {
        // Kind 0 reads the cached configuration and any other kind the bundled one. call()
        // declares UnsupportedEncodingException, so whoever invokes it must handle that checked
        // exception.
        switch (this.kind) {
            case 0:
                return GetBundledConfigurationImpl.readCachedConfiguration(this.configurationImpl);
            default:
                return GetBundledConfigurationImpl.readBundledConfiguration(this.configurationImpl);
        }
    }
}
