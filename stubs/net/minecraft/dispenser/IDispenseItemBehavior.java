// Stand-in for Minecraft's IDispenseItemBehavior: only what the mod calls.
package net.minecraft.dispenser;

// Dispensers never run in the stand-in, so a behaviour is only an object kept in DispenserBlock's table.
public interface IDispenseItemBehavior {
}
