// Stand-in for Forge's EventBus: dispatch by event class, generic type and priority, with cancelling.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private static final class Listener {
		final Object owner;
		final Method method;
		final Class<?> eventType;
		final Type genericType;
		final SubscribeEvent subscription;

		Listener(Object owner, Method method, SubscribeEvent subscription) {
			this.owner = owner;
			this.method = method;
			this.subscription = subscription;
			this.eventType = method.getParameterTypes()[0];
			Type parameter = method.getGenericParameterTypes()[0];
			this.genericType = parameter instanceof ParameterizedType ? rawType(((ParameterizedType) parameter).getActualTypeArguments()[0]) : null;
		}

		boolean accepts(Event event) {
			if (!eventType.isInstance(event))
				return false;
			if (genericType != null && event instanceof GenericEvent && !genericType.equals(((GenericEvent<?>) event).getGenericType()))
				return false;
			return !event.isCanceled() || subscription.receiveCanceled();
		}
	}

	// Copied on every registration, so a listener may register others while an event is posted.
	private volatile List<Listener> listeners = new ArrayList<>();

	@Override
	public synchronized void register(Object target) {
		boolean statics = target instanceof Class;
		Class<?> type = statics ? (Class<?>) target : target.getClass();
		List<Listener> updated = new ArrayList<>(listeners);
		for (Method method : type.getMethods()) {
			SubscribeEvent subscription = method.getAnnotation(SubscribeEvent.class);
			if (subscription == null || Modifier.isStatic(method.getModifiers()) != statics)
				continue;
			if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
				throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
			method.setAccessible(true);
			updated.add(new Listener(statics ? null : target, method, subscription));
		}
		// A stable sort keeps registration order within one priority.
		updated.sort(Comparator.comparing(listener -> listener.subscription.priority()));
		listeners = updated;
	}

	@Override
	public boolean post(Event event) {
		for (Listener listener : listeners) {
			if (!listener.accepts(event))
				continue;
			// Forge's bus first hands a listener's exception to its exception handler, which logs
			// it, then rethrows; this stub only rethrows, wrapping a checked cause in a
			// RuntimeException.
			try {
				listener.method.invoke(listener.owner, event);
			} catch (InvocationTargetException exception) {
				Throwable cause = exception.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			} catch (IllegalAccessException exception) {
				throw new IllegalStateException(exception);
			}
		}
		return event.isCanceled();
	}

	private static Type rawType(Type type) {
		return type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
	}
}
