/*
 * Stand-in for the loader API's server chunk events: CHUNK_LOAD keeps every registered listener,
 * and the host fires it for each chunk loaded on the server side.
 */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2791;

public final class ServerChunkEvents {
    public static final Event CHUNK_LOAD = new Event();

    private ServerChunkEvents() {}

    public interface Load {
        void onChunkLoad(class_1937 world, class_2791 chunk);
    }

    public static final class Event {
        private final List<Load> listeners = new ArrayList<>();

        public void register(Load listener) {
            listeners.add(listener);
        }

        /** Called by the host: one chunk load, handed to each listener in the order registered. */
        public void fire(class_1937 world, class_2791 chunk) {
            for (Load listener : listeners) {
                listener.onChunkLoad(world, chunk);
            }
        }
    }
}
