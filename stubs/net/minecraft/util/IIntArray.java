// Stand-in for Minecraft's IIntArray: only what the mod calls.
package net.minecraft.util;

// Numbered int values that a container keeps in step between server and client.
public interface IIntArray {
	int func_221476_a(int index);

	void func_221477_a(int index, int value);

	int func_221478_a();
}
