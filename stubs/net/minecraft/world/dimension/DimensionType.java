// Stand-in for Minecraft's DimensionType: only what the mod calls.
package net.minecraft.world.dimension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class DimensionType {
	// Every type by name, in the order they were registered (the vanilla three first).
	private static final Map<ResourceLocation, DimensionType> TYPES = new LinkedHashMap<>();
	public static final DimensionType field_223227_a_ = new DimensionType(new ResourceLocation("overworld"), (world, type) -> new Dimension(world, type, 0.0F));
	/**
	 * Minecraft's nether lifts its light levels by a base light of 0.1; here it gets 0, as the
	 * overworld does.
	 */
	public static final DimensionType field_223228_b_ = new DimensionType(new ResourceLocation("the_nether"), (world, type) -> new Dimension(world, type, 0.0F));
	public static final DimensionType field_223229_c_ = new DimensionType(new ResourceLocation("the_end"), EndDimension::new);

	private final ResourceLocation name;
	private final BiFunction<World, DimensionType, ? extends Dimension> factory;

	/**
	 * Registers the new type under its name.
	 */
	public DimensionType(ResourceLocation name, BiFunction<World, DimensionType, ? extends Dimension> factory) {
		if (TYPES.containsKey(name))
			throw new IllegalStateException("Duplicate dimension type " + name);
		this.name = name;
		this.factory = factory;
		TYPES.put(name, this);
	}

	@Nullable
	public static DimensionType func_193417_a(ResourceLocation name) {
		return TYPES.get(name);
	}

	public static ResourceLocation func_212678_a(DimensionType type) {
		return type.name;
	}

	public static List<DimensionType> getAll() {
		return Collections.unmodifiableList(new ArrayList<>(TYPES.values()));
	}

	/**
	 * Makes the dimension object of a world of this type.
	 */
	public Dimension func_218270_a(World world) {
		return factory.apply(world, this);
	}

	@Override
	public String toString() {
		return name.func_110623_a();
	}
}
