// Stand-in for Forge's VanillaResourceType: only what the mod calls.
package net.minecraftforge.resource;

public enum VanillaResourceType implements IResourceType {
	LANGUAGES
}
