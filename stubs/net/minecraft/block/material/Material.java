// Stand-in for Minecraft's Material: only what the mod calls.
package net.minecraft.block.material;

/**
 * Only solidity and opacity are kept: the flammability, replaceability, push reaction and map
 * colour that Minecraft's materials carry are absent.
 */
public final class Material {
	public static final Material field_151579_a = new Material(false, false);
	public static final Material field_151585_k = new Material(false, false);
	public static final Material field_151582_l = new Material(false, false);
	public static final Material field_151592_s = new Material(true, false);
	public static final Material field_151577_b = new Material(true, true);
	public static final Material field_151578_c = new Material(true, true);
	public static final Material field_151576_e = new Material(true, true);
	public static final Material field_151586_h = new Material(false, false);
	public static final Material field_151587_i = new Material(false, false);
	public static final Material field_151595_p = new Material(true, true);
	public static final Material field_151571_B = new Material(true, true);
	public static final Material field_151588_w = new Material(true, false);
	public static final Material field_151597_y = new Material(false, false);
	public static final Material field_151570_A = new Material(true, false);
	public static final Material field_151575_d = new Material(true, true);
	public static final Material field_151584_j = new Material(true, false);
	public static final Material field_151567_E = new Material(false, false);
	public static final Material field_151581_o = new Material(false, false);
	public static final Material field_151580_n = new Material(true, true);
	public static final Material field_151573_f = new Material(true, true);

	private final boolean solid;
	private final boolean opaque;

	private Material(boolean solid, boolean opaque) {
		this.solid = solid;
		this.opaque = opaque;
	}

	public boolean func_76220_a() {
		return solid;
	}

	// The stand-in's solid materials are exactly the ones that block movement.
	public boolean func_76230_c() {
		return solid;
	}

	public boolean func_76218_k() {
		return opaque;
	}

	// Water and lava are the liquids the stand-in knows.
	public boolean func_76224_d() {
		return this == field_151586_h || this == field_151587_i;
	}
}
