// Stand-in for Forge's ObfuscationReflectionHelper: the stand-in host declares its members under their SRG names, so no remapping.
package net.minecraftforge.fml.common;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
	public static Field findField(Class<?> clazz, String fieldName) {
		try {
			Field field = clazz.getDeclaredField(fieldName);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException exception) {
			throw new UnableToFindFieldException(exception);
		}
	}

	public static class UnableToFindFieldException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public UnableToFindFieldException(Exception cause) {
			super(cause);
		}
	}
}
