// Stand-in for androidx.lifecycle.ViewModel: lives in its owner's ViewModelStore until cleared.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewModel {
    final Map<String, Object> tags = new HashMap<>();

    /**
     * Unlike the library, there is no onCleared hook to call here, and an IOException from close
     * is ignored rather than rethrown as a RuntimeException.
     */
    final void clear() {
        for (Object tag : tags.values()) {
            if (tag instanceof java.io.Closeable) {
                try {
                    ((java.io.Closeable) tag).close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
    }
}
