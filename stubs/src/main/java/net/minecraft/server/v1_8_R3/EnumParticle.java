// Stand-in (stubs/): a plain replacement for the Minecraft server's own class, written from this plug-in's callers.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
    EXPLOSION_LARGE
}
