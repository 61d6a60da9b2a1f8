// Stand-in for Minecraft's Packet: handled by the listener on the receiving side.
package net.minecraft.network.protocol;

public interface Packet<T> {
    void m_5797_(T handler);
}
