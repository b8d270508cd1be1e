// Stand-in for the host (Minecraft): the dedicated server's start. Loads the mods, starts the server with the
// players named (default Steve), then runs console lines from standard input until it ends.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.FabricLoader;

public final class Main {
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		FabricLoader.load(false);
		MinecraftServer server = new MinecraftServer(args.length == 0 ? new String[] {"Steve"} : args);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = console.readLine(); line != null; line = console.readLine()) {
			if (!line.isBlank()) {
				server.run(line);
			}
		}
	}
}
