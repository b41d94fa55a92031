// Stand-in for Minecraft's CompoundNBT: only what the mod calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

// Getters of a missing or differently typed key return 0, false, "", an empty array or an empty list.
public class CompoundNBT implements INBT {
	// Type id that matches any numeric tag in func_150297_b.
	private static final int ANY_NUMBER = 99;

	private final Map<String, INBT> tags = new HashMap<>();

	@Override
	public byte func_74732_a() {
		return 10;
	}

	@Override
	public CompoundNBT func_74737_b() {
		CompoundNBT copy = new CompoundNBT();
		for (Map.Entry<String, INBT> entry : tags.entrySet())
			copy.tags.put(entry.getKey(), entry.getValue().func_74737_b());
		return copy;
	}

	public INBT func_218657_a(String key, INBT value) {
		return tags.put(key, value);
	}

	public void func_74757_a(String key, boolean value) {
		tags.put(key, new ByteNBT(value ? (byte) 1 : (byte) 0));
	}

	public void func_74768_a(String key, int value) {
		tags.put(key, new IntNBT(value));
	}

	public void func_74772_a(String key, long value) {
		tags.put(key, new LongNBT(value));
	}

	public void func_74776_a(String key, float value) {
		tags.put(key, FloatNBT.func_229689_a_(value));
	}

	public void func_74778_a(String key, String value) {
		tags.put(key, new StringNBT(value));
	}

	public void func_74783_a(String key, int[] value) {
		tags.put(key, new IntArrayNBT(value));
	}

	// Stored as two longs under key + "Most" and key + "Least".
	public void func_186854_a(String key, UUID value) {
		func_74772_a(key + "Most", value.getMostSignificantBits());
		func_74772_a(key + "Least", value.getLeastSignificantBits());
	}

	public UUID func_186857_a(String key) {
		return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least"));
	}

	public boolean func_186855_b(String key) {
		return func_150297_b(key + "Most", ANY_NUMBER) && func_150297_b(key + "Least", ANY_NUMBER);
	}

	public Set<String> func_150296_c() {
		return tags.keySet();
	}

	public boolean func_74764_b(String key) {
		return tags.containsKey(key);
	}

	// True when the key holds a tag of the given type id, or any numeric tag for 99.
	public boolean func_150297_b(String key, int type) {
		INBT tag = tags.get(key);
		if (tag == null)
			return false;
		return tag.func_74732_a() == type || type == ANY_NUMBER && tag instanceof NumberNBT;
	}

	public void func_82580_o(String key) {
		tags.remove(key);
	}

	public boolean func_74767_n(String key) {
		NumberNBT number = number(key);
		return number != null && number.func_150290_f() != 0;
	}

	public int func_74762_e(String key) {
		NumberNBT number = number(key);
		return number == null ? 0 : number.func_150287_d();
	}

	public long func_74763_f(String key) {
		NumberNBT number = number(key);
		return number == null ? 0L : number.func_150291_c();
	}

	public float func_74760_g(String key) {
		NumberNBT number = number(key);
		return number == null ? 0.0F : number.func_150288_h();
	}

	public String func_74779_i(String key) {
		INBT tag = tags.get(key);
		return tag instanceof StringNBT ? ((StringNBT) tag).func_150285_a_() : "";
	}

	public int[] func_74759_k(String key) {
		INBT tag = tags.get(key);
		return tag instanceof IntArrayNBT ? ((IntArrayNBT) tag).func_150302_c() : new int[0];
	}

	// The stored compound, or a new empty one that is not stored.
	public CompoundNBT func_74775_l(String key) {
		INBT tag = tags.get(key);
		return tag instanceof CompoundNBT ? (CompoundNBT) tag : new CompoundNBT();
	}

	// The stored list when its elements have the given type (or it is empty), otherwise a new
	// empty list that is not stored.
	public ListNBT func_150295_c(String key, int elementType) {
		INBT tag = tags.get(key);
		if (tag instanceof ListNBT) {
			ListNBT list = (ListNBT) tag;
			if (list.isEmpty() || list.elementType == elementType)
				return list;
		}
		return new ListNBT();
	}

	private NumberNBT number(String key) {
		INBT tag = tags.get(key);
		return tag instanceof NumberNBT ? (NumberNBT) tag : null;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundNBT && ((CompoundNBT) other).tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}
}
