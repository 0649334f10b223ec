/*
 * Callback for a failed operation; the exception passed in may be null.
 */
package com.obvador.app.platform.bridge;

import androidx.annotation.Nullable;

public interface FailureCallback {
    void onFailure(@Nullable Exception exception);
}
