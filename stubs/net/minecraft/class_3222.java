// Stand-in for the host (Minecraft): ServerPlayerEntity; what it is sent and given is printed, as the
// stand-in keeps no inventory.
package net.minecraft;

import java.util.Set;

import com.mojang.authlib.GameProfile;

/**
 * Teleporting ignores the flags and camera-reset arguments and always returns true, and a new
 * player stands at the world's spawn point.
 */
public class class_3222 extends class_1309 {
	private final GameProfile profile;

	public class_3222(class_3218 world, GameProfile profile) {
		super(class_1299.PLAYER, world, profile.getId());
		this.profile = profile;
		method_5725(world.method_43126(), 0.0f, 0.0f);
	}

	public GameProfile method_7334() {
		return profile;
	}

	public class_3218 method_51469() {
		return world;
	}

	public boolean method_7270(class_1799 stack) {
		System.out.println("[give] " + name() + " " + stack);
		return true;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println("[" + name() + (overlay ? " action bar" : "") + "] " + message);
	}

	public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
		setPosition(world, x, y, z, yaw, pitch);
		System.out.println("[teleport] " + name() + " -> " + world.method_27983() + " " + x + " " + y + " " + z);
		return true;
	}

	@Override
	public String name() {
		return profile.getName();
	}
}
