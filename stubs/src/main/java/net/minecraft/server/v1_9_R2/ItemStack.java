// Stand-in for the NMS v1_9_R2 item stack: the v1_12_R1 stand-in, whose tag is this version's compound.
package net.minecraft.server.v1_9_R2;

public class ItemStack extends net.minecraft.server.v1_12_R1.ItemStack {

    @Override
    public NBTTagCompound getTag() {
        return (NBTTagCompound) super.getTag();
    }
}
