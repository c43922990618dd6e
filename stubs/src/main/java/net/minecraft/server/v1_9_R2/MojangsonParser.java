// Stand-in for the NMS v1_9_R2 NBT text parser: the v1_12_R1 one, making this version's compounds and exception.
package net.minecraft.server.v1_9_R2;

public class MojangsonParser {

    public static NBTTagCompound parse(final String text) throws MojangsonParseException {
        return net.minecraft.server.v1_12_R1.MojangsonParser.parse(text, NBTTagCompound::new, MojangsonParseException::new);
    }
}
