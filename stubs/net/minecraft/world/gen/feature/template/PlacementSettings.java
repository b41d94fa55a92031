// Stand-in for Minecraft's PlacementSettings: only what the mod calls.
package net.minecraft.world.gen.feature.template;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.MutableBoundingBox;

/**
 * How a template is placed: mirrored, turned, limited to a box, and which of its blocks the processors let through.
 */
public class PlacementSettings {
	Mirror mirror = Mirror.NONE;
	Rotation rotation = Rotation.NONE;
	@Nullable
	MutableBoundingBox boundingBox;
	private final List<StructureProcessor> processors = new ArrayList<>();

	public PlacementSettings func_186214_a(Mirror mirror) {
		this.mirror = mirror;
		return this;
	}

	public PlacementSettings func_186220_a(Rotation rotation) {
		this.rotation = rotation;
		return this;
	}

	/**
	 * The stand-in's templates hold no entities, so there are none to leave out.
	 */
	public PlacementSettings func_186222_a(boolean ignoreEntities) {
		return this;
	}

	public PlacementSettings func_186223_a(MutableBoundingBox boundingBox) {
		this.boundingBox = boundingBox;
		return this;
	}

	public PlacementSettings func_215222_a(StructureProcessor processor) {
		processors.add(processor);
		return this;
	}

	boolean keeps(Template.BlockInfo info) {
		for (StructureProcessor processor : processors)
			if (!processor.keeps(info))
				return false;
		return true;
	}
}
