// Stand-in (stubs/): a plain replacement for the Minecraft server's own class, written from this plug-in's callers.
// It holds what the particle packet would carry; nothing is sent or drawn.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutWorldParticles {
    private final EnumParticle particule;
    private final float[] position;
    private final int nombre;

    public PacketPlayOutWorldParticles(EnumParticle particule, boolean loin, float x, float y, float z,
            float dx, float dy, float dz, float vitesse, int nombre, int... donnees) {
        this.particule = particule;
        this.position = new float[] {x, y, z};
        this.nombre = nombre;
    }
}
