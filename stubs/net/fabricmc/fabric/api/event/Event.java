// Stand-in for the host (Fabric API): an event that mods register handlers to and the host fires.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
	private final List<T> handlers = new ArrayList<>();

	public void register(T handler) {
		handlers.add(handler);
	}

	/** Host side: the handlers in the order they were registered, for the host to fire. */
	public List<T> handlers() {
		return handlers;
	}
}
