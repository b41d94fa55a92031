// Stand-in for Mojang's DataFixerUpper Pair: only what the mod calls. Nothing reads a pair's halves, so none is kept.
package com.mojang.datafixers.util;

public class Pair<F, S> {
	/**
	 * Both values are dropped, unlike DataFixerUpper's Pair, which keeps them.
	 */
	public static <F, S> Pair<F, S> of(F first, S second) {
		return new Pair<>();
	}
}
