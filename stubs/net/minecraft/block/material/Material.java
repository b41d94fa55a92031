// Stand-in for Minecraft's Material: only what the mod calls.
package net.minecraft.block.material;

public final class Material {
	public static final Material field_151579_a = new Material(false);
	public static final Material field_151582_l = new Material(false);
	public static final Material field_151592_s = new Material(false);
	public static final Material field_151577_b = new Material(true);
	public static final Material field_151578_c = new Material(true);
	public static final Material field_151576_e = new Material(true);
	public static final Material field_151586_h = new Material(false);

	private final boolean opaque;

	private Material(boolean opaque) {
		this.opaque = opaque;
	}

	public boolean func_76218_k() {
		return opaque;
	}

	// Water is the only liquid the stand-in knows.
	public boolean func_76224_d() {
		return this == field_151586_h;
	}
}
