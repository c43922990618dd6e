// Stand-in for the Minecraft 1.12 server internals (NMS v1_12_R1): a chat component holding plain text.
package net.minecraft.server.v1_12_R1;

public class ChatComponentText implements IChatBaseComponent {
    private final String text;

    public ChatComponentText(String text) { this.text = text; }

    @Override
    public String getText() { return text; }
}
