// Stand-in for Mojang's DataFixerUpper Dynamic: only what the mod calls.
package com.mojang.datafixers;

/**
 * Serialised data a feature config is read from; the stand-in saves no configs, so it carries nothing.
 */
public class Dynamic<T> {
}
