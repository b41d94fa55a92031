// Stand-in for Minecraft's GameRules: only what the mod calls.
package net.minecraft.world;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class GameRules {
	// Every registered rule with its type; each GameRules made later holds a fresh value of each.
	private static final Map<RuleKey<?>, RuleType<?>> RULE_TYPES = new LinkedHashMap<>();
	public static final RuleKey<BooleanValue> field_223601_d = func_223595_a("doMobSpawning", BooleanValue.create(true));
	public static final RuleKey<BooleanValue> field_223617_t = func_223595_a("doWeatherCycle", BooleanValue.create(true));
	private final Map<RuleKey<?>, RuleValue<?>> rules = new HashMap<>();

	public GameRules() {
		RULE_TYPES.forEach((key, type) -> rules.put(key, type.createValue()));
	}

	public static <T extends RuleValue<T>> RuleKey<T> func_223595_a(String name, RuleType<T> type) {
		RuleKey<T> key = new RuleKey<>(name);
		if (RULE_TYPES.putIfAbsent(key, type) != null)
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		return key;
	}

	@SuppressWarnings("unchecked")
	public <T extends RuleValue<T>> T func_223585_a(RuleKey<T> key) {
		return (T) rules.get(key);
	}

	public boolean func_223586_b(RuleKey<BooleanValue> key) {
		return func_223585_a(key).func_223572_a();
	}

	public static final class RuleKey<T extends RuleValue<T>> {
		private final String name;

		private RuleKey(String name) {
			this.name = name;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof RuleKey && name.equals(((RuleKey<?>) other).name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public static class RuleType<T extends RuleValue<T>> {
		private final Supplier<T> factory;

		private RuleType(Supplier<T> factory) {
			this.factory = factory;
		}

		private T createValue() {
			return factory.get();
		}
	}

	public abstract static class RuleValue<T extends RuleValue<T>> {
	}

	public static class BooleanValue extends RuleValue<BooleanValue> {
		private boolean value;

		private BooleanValue(boolean value) {
			this.value = value;
		}

		// The mod finds this factory by reflection, under its MCP name first.
		private static RuleType<BooleanValue> create(boolean defaultValue) {
			return new RuleType<>(() -> new BooleanValue(defaultValue));
		}

		public boolean func_223572_a() {
			return value;
		}

		/**
		 * No rule of the stand-in reacts to a change, so the server is not told.
		 */
		public void func_223570_a(boolean value, @Nullable MinecraftServer server) {
			this.value = value;
		}
	}
}
