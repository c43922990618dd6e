// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): a player's connection; keeps every packet sent, in order.
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    private final List<Packet> sentPackets = new ArrayList<>();

    public void sendPacket(Packet packet) { sentPackets.add(packet); }

    public List<Packet> getSentPackets() { return sentPackets; }
}
