/* Stand-in for the game's block registry: the blocks that the mod writes. */
package net.minecraft;

/**
 * Blocks here are bare names with one state each, whereas in the game some blocks have several
 * states.
 */
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_10340 = new class_2248("stone");
    public static final class_2248 field_10255 = new class_2248("gravel");
    public static final class_2248 field_10219 = new class_2248("grass_block");
    public static final class_2248 field_10566 = new class_2248("dirt");
    public static final class_2248 field_10382 = new class_2248("water");
    public static final class_2248 field_9987 = new class_2248("bedrock");
    public static final class_2248 field_10491 = new class_2248("snow");
    public static final class_2248 field_28900 = new class_2248("tower_main");
    public static final class_2248 field_23873 = new class_2248("tower_accent");
    public static final class_2248 field_10171 = new class_2248("glowstone");
}
