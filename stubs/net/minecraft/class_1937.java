/* Stand-in for the game's world: only whether it is the client's copy. */
package net.minecraft;

public class class_1937 {
    private final boolean client;

    public class_1937(boolean client) {
        this.client = client;
    }

    /** True for a client-side world. */
    public boolean method_8608() {
        return client;
    }
}
