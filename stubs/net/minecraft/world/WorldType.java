// Stand-in for Minecraft's WorldType: only what the mod calls.
package net.minecraft.world;

public class WorldType {
	// Each type sits at its id; the free slots are null.
	public static final WorldType[] field_77139_a = new WorldType[16];
	public static final WorldType field_77137_b = new WorldType(0, "default");
	public static final WorldType field_77138_c = new WorldType(1, "flat");
	public static final WorldType field_180271_f = new WorldType(4, "customized");
	public static final WorldType field_180272_g = new WorldType(6, "debug_all_block_states");
	private final int id;
	private final String name;

	private WorldType(int id, String name) {
		this.id = id;
		this.name = name;
		field_77139_a[id] = this;
	}

	public int func_82747_f() {
		return id;
	}

	public String func_211888_a() {
		return name;
	}

	// Only the flat type has a screen to customize it.
	public boolean func_205393_e() {
		return this == field_77138_c;
	}
}
