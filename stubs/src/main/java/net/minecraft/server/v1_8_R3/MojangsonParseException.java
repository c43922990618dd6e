// Stand-in for the NMS v1_8_R3 exception for malformed NBT text.
package net.minecraft.server.v1_8_R3;

public class MojangsonParseException extends net.minecraft.server.v1_12_R1.MojangsonParseException {

    public MojangsonParseException(final String message) {
        super(message);
    }
}
