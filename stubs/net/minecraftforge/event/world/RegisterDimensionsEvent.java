// Stand-in for Forge's RegisterDimensionsEvent: only what the mod calls.
package net.minecraftforge.event.world;

import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the Forge bus as a server starts, before its worlds are made.
 */
public class RegisterDimensionsEvent extends Event {
}
