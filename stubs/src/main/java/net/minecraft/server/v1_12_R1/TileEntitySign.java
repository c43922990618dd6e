// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): a sign's tile entity with its four lines.
package net.minecraft.server.v1_12_R1;

public class TileEntitySign extends TileEntity {
    public final IChatBaseComponent[] lines = {new ChatComponentText(""), new ChatComponentText(""), new ChatComponentText(""), new ChatComponentText("")};
    public boolean isEditable = true;
}
