// Stand-in for Forge's ObfuscationReflectionHelper: the stand-in host declares its members under their SRG names, so no remapping.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
	public static Field findField(Class<?> clazz, String fieldName) {
		try {
			// Forge's own findField first rejects a null class or an empty name and wraps any
			// lookup failure; this stub wraps only a missing field.
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException exception) {
			throw new UnableToFindFieldException(exception);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String fieldName) {
		try {
			return (T) findField(classToAccess, fieldName).get(instance);
		} catch (IllegalAccessException exception) {
			throw new UnableToAccessFieldException(exception);
		}
	}

	public static class UnableToAccessFieldException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public UnableToAccessFieldException(Exception cause) {
			super(cause);
		}
	}

	public static <T, E> void setPrivateValue(Class<? super T> clazz, T instance, E value, String fieldName) {
		try {
			findField(clazz, fieldName).set(instance, value);
		} catch (IllegalAccessException exception) {
			throw new UnableToAccessFieldException(exception);
		}
	}

	public static class UnableToFindFieldException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public UnableToFindFieldException(Exception cause) {
			super(cause);
		}
	}
}
