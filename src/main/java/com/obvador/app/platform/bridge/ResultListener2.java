/*
 * Listener that extends BaseListener and receives a ListenerResult code through onResult.
 */
package com.obvador.app.platform.bridge;

public interface ResultListener2 extends BaseListener {
    void onResult(ListenerResult resultCode);
}
