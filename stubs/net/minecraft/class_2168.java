// Stand-in for the host (Minecraft): ServerCommandSource, a player or, with none, the server console.
package net.minecraft;

import java.util.function.Supplier;

public record class_2168(class_3222 player) {
	public class_3222 method_9207() {
		if (player == null) {
			throw new IllegalStateException("A player is required to run this command here");
		}
		return player;
	}

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		System.out.println("[feedback] " + feedback.get());
	}
}
