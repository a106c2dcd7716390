/*
 * Example host, standing in for the game and its mod loader: it loads the mod through the main
 * entrypoint named in fabric.mod.json, then loads one chunk on a server-side world for each pair of
 * block coordinates and prints what the chunk holds after CHUNK_LOAD.
 */
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_2791;

public final class ExampleHost {
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;

    private ExampleHost() {}

    public static void main(String[] args) throws Exception {
        if (args.length == 0 || args.length % 2 != 0) {
            System.out.println("usage: ExampleHost X Z [X Z ...]   block coordinates; the chunk holding each is loaded");
            return;
        }
        loadMods();
        class_1937 world = new class_1937(false);
        for (int i = 0; i < args.length; i += 2) {
            int x = Integer.parseInt(args[i]);
            int z = Integer.parseInt(args[i + 1]);
            class_2791 chunk = terrainChunk(x >> 4, z >> 4);
            ServerChunkEvents.CHUNK_LOAD.fire(world, chunk);
            print(chunk);
        }
    }

    /** Creates each main entrypoint that fabric.mod.json names and initializes it, as the loader does. */
    static void loadMods() throws Exception {
        JsonObject mod;
        try (Reader in = new InputStreamReader(
                ExampleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Class<?> type = Class.forName(entry.getAsString());
            ((ModInitializer) type.getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    /** A chunk of plain generated terrain: stone from Y -64 to 63, air above. */
    public static class_2791 terrainChunk(int chunkX, int chunkZ) {
        class_2791 chunk = new class_2791(new class_1923(chunkX, chunkZ));
        class_2680 stone = class_2246.field_10340.method_9564();
        for (int y = MIN_Y; y < 64; y++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    chunk.method_38259(chunk.method_31602(y)).method_12256(x, y & 15, z, stone, false);
                }
            }
        }
        return chunk;
    }

    /** The block at a chunk-local x and z and a world Y. */
    public static class_2680 blockAt(class_2791 chunk, int x, int y, int z) {
        return chunk.method_38259(chunk.method_31602(y)).get(x, y & 15, z);
    }

    /** How many blocks of each name the chunk holds from fromY to toY. */
    public static Map<String, Integer> counts(class_2791 chunk, int fromY, int toY) {
        Map<String, Integer> counts = new TreeMap<>();
        for (int y = fromY; y <= toY; y++) {
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    counts.merge(blockAt(chunk, x, y, z).toString(), 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    private static void print(class_2791 chunk) {
        int chunkX = chunk.method_12004().field_9181;
        int chunkZ = chunk.method_12004().field_9180;
        System.out.printf("chunk %d %d (blocks x %d..%d, z %d..%d)%n",
                chunkX, chunkZ, chunkX * 16, chunkX * 16 + 15, chunkZ * 16, chunkZ * 16 + 15);

        System.out.println("  blocks: " + counts(chunk, MIN_Y, MAX_Y));

        StringBuilder runs = new StringBuilder();
        int start = MIN_Y;
        for (int y = MIN_Y + 1; y <= MAX_Y + 1; y++) {
            if (y > MAX_Y || blockAt(chunk, 0, y, 0) != blockAt(chunk, 0, start, 0)) {
                runs.append(String.format("%n    %s %d..%d", blockAt(chunk, 0, start, 0), start, y - 1));
                start = y;
            }
        }
        System.out.printf("  column x %d z %d, bottom to top:%s%n", chunkX * 16, chunkZ * 16, runs);
    }
}
