// Stand-in for Minecraft's WorldType: only what the mod calls.
package net.minecraft.world;

import javax.annotation.Nullable;

import net.minecraft.world.gen.ChunkGenerator;

public class WorldType {
	// Each type sits at its id; the free slots are null.
	public static final WorldType[] field_77139_a = new WorldType[16];
	/**
	 * Large-biome and amplified types are not made here, so a mod type may take an id the host
	 * gives them.
	 */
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

	/**
	 * A mod's world type takes the first free id.
	 */
	public WorldType(String name) {
		this(firstFreeId(), name);
	}

	private static int firstFreeId() {
		for (int id = 0; id < field_77139_a.length; id++)
			if (field_77139_a[id] == null)
				return id;
		throw new IllegalStateException("No free world type id");
	}

	/**
	 * The type with this name, ignoring case, or null.
	 */
	@Nullable
	public static WorldType func_77130_a(String name) {
		for (WorldType type : field_77139_a)
			if (type != null && type.name.equalsIgnoreCase(name))
				return type;
		return null;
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

	/**
	 * The overworld's generator. The vanilla types answer null: the stand-in keeps its flat terrain for them.
	 */
	@Nullable
	public ChunkGenerator<?> createChunkGenerator(World world) {
		return null;
	}
}
