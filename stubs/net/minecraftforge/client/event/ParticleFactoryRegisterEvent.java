// Stand-in for Forge's ParticleFactoryRegisterEvent: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

// Fired on the mod bus once the particle types are registered, for the client to bind their factories.
public class ParticleFactoryRegisterEvent extends Event {
}
