// Stand-in for Minecraft's ChatType: only what the mod calls.
package net.minecraft.util.text;

// Where a message from the server shows: the chat, the chat as a system line, or above the hotbar.
public enum ChatType {
	CHAT, SYSTEM, GAME_INFO
}
