/*
 * Declares one callback that hands an Android Context to an implementer. DefaultImpls offers a
 * static no-op form that takes the implementer as an explicit argument.
 */
package app.dialog.lifecycle;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public  interface ContextInitializer {
    void attachContext(@NotNull Context context);

    /**
     * Default implementation of {@link #attachContext(Context)}, which does nothing.
     */
    final class DefaultImpls {
        public static void attachContext(@NotNull ContextInitializer initializer, @NotNull Context context) {
        }
    }
}
