// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): a chat component, such as a sign line.
package net.minecraft.server.v1_12_R1;

public interface IChatBaseComponent {
    String getText();
}
