// Stand-in for Minecraft's DataComponentType: the key of one kind of data on an ItemStack.
package net.minecraft.core.component;

public class DataComponentType<T> {
}
