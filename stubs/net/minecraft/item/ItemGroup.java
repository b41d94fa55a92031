// Stand-in for Minecraft's ItemGroup: the creative tabs that the mod names.
package net.minecraft.item;

public class ItemGroup {
	public static final ItemGroup field_78035_l = new ItemGroup("materials");

	private final String label;

	public ItemGroup(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
