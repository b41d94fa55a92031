// Stand-in for Minecraft's Placement: only what the mod calls.
package net.minecraft.world.gen.placement;

/**
 * Unlike Minecraft's Placement, this stub has no position method, so it places nothing.
 */
public class Placement<DC extends IPlacementConfig> {
	public static final Placement<FrequencyConfig> field_215003_B = new Placement<>("magma");

	private final String name;

	protected Placement(String name) {
		this.name = name;
	}

	public ConfiguredPlacement<DC> func_227446_a_(DC config) {
		return new ConfiguredPlacement<>(this, config);
	}

	@Override
	public String toString() {
		return name;
	}
}
