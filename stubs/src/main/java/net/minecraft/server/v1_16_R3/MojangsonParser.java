// Stand-in for the NMS v1_16_R3 NBT text parser: the v1_12_R1 one, making this version's compounds and exception.
package net.minecraft.server.v1_16_R3;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class MojangsonParser {

    public static NBTTagCompound parse(final String text) throws CommandSyntaxException {
        return net.minecraft.server.v1_12_R1.MojangsonParser.parse(text, NBTTagCompound::new, CommandSyntaxException::new);
    }
}
