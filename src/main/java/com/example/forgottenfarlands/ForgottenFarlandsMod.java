/*
 * Mod entry point that logs startup and registers the chunk load listener.
 */
package com.example.forgottenfarlands;

import net.fabricmc.api.ModInitializer;

public class ForgottenFarlandsMod implements ModInitializer {
	@Override
	public void onInitialize() {
		System.out.println("[ForgottenFarlands] Mod initializing...");
		ChunkEvents.register();
	}
}
