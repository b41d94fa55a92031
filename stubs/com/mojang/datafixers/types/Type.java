// Stand-in for Mojang's DataFixerUpper Type: only what the mod calls.
package com.mojang.datafixers.types;

// A data fixer's type for saved data; the stand-in fixes no data, so it is only named.
public abstract class Type<A> {
}
