// Stand-in for Minecraft's ILivingEntityData: only what the mod calls.
package net.minecraft.entity;

// Data shared by a group of mobs spawned together.
public interface ILivingEntityData {
}
