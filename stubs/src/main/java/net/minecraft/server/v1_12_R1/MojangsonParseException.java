// Stand-in for the NMS 1.12 exception for malformed NBT text.
package net.minecraft.server.v1_12_R1;

public class MojangsonParseException extends Exception {

    public MojangsonParseException(final String message) {
        super(message);
    }
}
