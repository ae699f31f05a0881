// Stand-in for Minecraft's Items: only air, what the item registry gives for an unknown id.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item();

    private Items() {}
}
