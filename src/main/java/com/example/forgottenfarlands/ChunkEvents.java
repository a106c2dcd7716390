/*
 * Registers one shared TerrainRewriter with the server chunk load event, so every load the event
 * reports rewrites that chunk.
 */
package com.example.forgottenfarlands;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;

public class ChunkEvents {
    private static final TerrainRewriter REWRITER = new TerrainRewriter();

    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register(REWRITER::rewriteChunk);
    }
}
