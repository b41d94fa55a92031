// Stand-in for Minecraft's IStructurePieceType: only what the mod calls.
package net.minecraft.world.gen.feature.structure;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.gen.feature.template.TemplateManager;

/**
 * Reads a saved piece of its kind back.
 */
public interface IStructurePieceType {
	StructurePiece load(TemplateManager templateManager, CompoundNBT nbt);
}
