// Stand-in for the host (Minecraft): Entity, with its type, world, place and name.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final class_1299<?> type;
	private final UUID uuid;
	protected class_3218 world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;
	private class_2561 customName;
	private boolean alive = true;

	public class_1297(class_1299<?> type, class_3218 world, UUID uuid) {
		this.type = type;
		this.world = world;
		this.uuid = uuid;
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_3218 method_37908() {
		return world;
	}

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public void method_5725(class_2338 pos, float yaw, float pitch) {
		setPosition(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, pitch);
	}

	protected void setPosition(class_3218 world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public float method_36454() {
		return yaw;
	}

	public float method_36455() {
		return pitch;
	}

	public void method_5665(class_2561 name) {
		customName = name;
	}

	/** Whether the name floats above it is the client's to draw. */
	public void method_5880(boolean visible) {
	}

	public boolean method_5805() {
		return alive;
	}

	/** Host side: its type. */
	public class_1299<?> type() {
		return type;
	}

	/** Host side: its custom name, else its type. */
	public String name() {
		return customName != null ? customName.toString() : type.toString();
	}

	/** Host side: it dies and leaves its world. */
	public void kill() {
		alive = false;
		world.remove(this);
	}

	/** Host side: one line telling what and where it is. */
	public String describe() {
		return type + " \"" + name() + "\" at " + x + " " + y + " " + z + " in " + world.method_27983();
	}
}
