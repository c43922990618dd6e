/*
 * Holds one Consumer<Integer> that callback() replaces and getCallback() returns; it stays null
 * until callback() is first called.
 */
package com.melvotia.claimsystem.claim;

import java.util.function.Consumer;

public class UpdateCallback {

    private Consumer<Integer> callback;

    public UpdateCallback() {}

    public void callback(final Consumer<Integer> callback) {
        this.callback = callback;
    }

    public Consumer<Integer> getCallback() {
        return callback;
    }
}
