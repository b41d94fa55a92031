// Stand-in for Forge's ClientChatReceivedEvent: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * A chat message that reached the client; cancelling it keeps it out of the chat.
 */
@Cancelable
public class ClientChatReceivedEvent extends Event {
	private final ITextComponent message;

	// The type says where the line would show; no listener here asks.
	public ClientChatReceivedEvent(ChatType type, ITextComponent message) {
		this.message = message;
	}

	public ITextComponent getMessage() {
		return message;
	}
}
