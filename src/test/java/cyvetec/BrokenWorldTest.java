/*
 * Runs the server and client main classes in child JVMs, feeds each a script of console commands
 * on stdin and checks the lines they print. start launches a process and returns all it wrote,
 * server aims it at the server main with optional player names as arguments, and count and
 * anomalies tally matching lines. The nested groups cover commands, tick-driven events, loot
 * tables and client drawing. Apart from one test that calls the server main in this JVM, each test
 * starts a fresh process, so world state never carries from one test to another.
 */
package cyvetec;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** Drives the stand-in host's server and client starts, each in a process of its own, as a user runs them. */
class BrokenWorldTest {
	/**
	 * Prefix of the ambience sound line; tests count it, and the start test checks that it plays
	 * at 0 65 0.
	 */
	private static final String AMBIENCE = "[sound] broken-world-5aty3zha:sigmamusicart_horror_horror_trailer_520612_v2fh6dcatdapbpzjecrehgtcnw1xyt";

	private static String start(String mainClass, String input, String... args) throws Exception {
		// The child uses the same Java binary and class path as the test, so it loads the same mod
		// and host classes.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(List.of(args));
		// Merging stderr into stdout puts error lines into the returned text, in order with
		// everything else.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Closing stdin after the script is the child's only sign that no more commands come.
		try (var stdin = process.getOutputStream()) {
			stdin.write(input.getBytes(UTF_8));
		}
		// Output is drained before waitFor, so a child that prints more than the pipe buffer holds
		// cannot stall while the test waits on it.
		String output = new String(process.getInputStream().readAllBytes(), UTF_8);
		// A nonzero exit fails the test with the whole output as the message.
		assertEquals(0, process.waitFor(), output);
		return output;
	}

	private static String server(String input, String... players) throws Exception {
		// Player names become program arguments; tests that pass none still run commands as Steve,
		// so he is online by default.
		return start("net.minecraft.server.Main", input, players);
	}

	private static long count(String output, String text) {
		// Counts lines, not occurrences: a line holding the text twice counts once.
		return output.lines().filter(line -> line.contains(text)).count();
	}

	/** The null-zone lines on a player's action bar, leaving out the repair countdown. */
	private static long anomalies(String output, String player) {
		return output.lines().filter(line -> line.startsWith("[" + player + " action bar]") && !line.contains("prochain événement")).count();
	}

	@Nested
	class Commands {
		@Test
		void startLoadsTheModWhichRegistersItsEntriesAndLogs() throws Exception {
			// main runs inside this JVM and swaps the standard streams, so they are saved here and
			// restored in the finally for the tests that follow.
			PrintStream out = System.out;
			PrintStream err = System.err;
			InputStream in = System.in;
			ByteArrayOutputStream log = new ByteArrayOutputStream();
			// Empty stdin gives the server no commands, so main returns once startup is done.
			System.setIn(new ByteArrayInputStream(new byte[0]));
			System.setErr(new PrintStream(log, true, UTF_8));
			try {
				net.minecraft.server.Main.main(new String[0]);
			} finally {
				System.setOut(out);
				System.setErr(err);
				System.setIn(in);
			}
			assertTrue(log.toString(UTF_8).contains("Initializing broken-world-5aty3zha"));
			// field_41175 is where class_2246 registers blocks and field_41178 where class_1802
			// registers items, so the repair block must be registered both as a block and as an
			// item.
			assertNotNull(class_7923.field_41172.get(BrokenWorld.AMBIENCE_ID));
			assertNotNull(class_7923.field_41178.get(class_2960.method_60655(BrokenWorld.MOD_ID, "broken_archive")));
			assertNotNull(class_7923.field_41175.get(class_2960.method_60655(BrokenWorld.MOD_ID, "void_repair_block")));
			assertNotNull(class_7923.field_41178.get(class_2960.method_60655(BrokenWorld.MOD_ID, "void_repair_block")));
		}

		@Test
		void loreSendsTenLinesToThePlayer() throws Exception {
			// The tenth line, index 9, is the last one and ends with the player's name.
			List<String> lines = server("execute as Steve run brokenworld lore\n").lines().filter(line -> line.startsWith("[Steve] ")).toList();
			assertEquals(10, lines.size());
			assertEquals("[Steve] Terminal: RECHERCHE D'UN REMPLACEMENT... Steve", lines.get(9));
		}

		@Test
		void startGivesTheArchivePlaysAmbienceAndTellsTheLore() throws Exception {
			String output = server("execute as Steve run brokenworld start\n");
			assertTrue(output.contains("[give] Steve broken-world-5aty3zha:broken_archive x1"));
			assertTrue(output.contains("[feedback] BROKEN_WORLD.zip retrouvé. Une Faille d'un bloc vient de s'ouvrir."));
			assertTrue(output.contains(AMBIENCE + " at 0 65 0"));
			assertEquals(10, count(output, "[Steve] "));
		}

		@Test
		void riftGivesOnlyThatPlayerFourThousandEightHundredTicksOfLines() throws Exception {
			// Steve and Alex are both online but only Alex runs the command, so the null-zone
			// lines must reach him alone.
			String output = server("execute as Alex run brokenworld rift\ntick step 4900\n", "Steve", "Alex");
			assertTrue(output.contains("[feedback] La Faille est maintenant ancrée ici. Observe-la grandir."));
			assertEquals(48, anomalies(output, "Alex"));
			assertEquals(0, anomalies(output, "Steve"));
		}

		@Test
		void resetEndsTheSessionButKeepsTheRepairCountdown() throws Exception {
			// 1000 + 800 ticks is 90 seconds at 20 ticks a second, and 720 − 90 leaves 630, so
			// reset leaves the countdown running. After the reset feedback, not one particle line
			// may appear.
			String output = server("execute as Steve run brokenworld start\ntick step 1000\nexecute as Steve run brokenworld reset\ntick step 800\n");
			assertTrue(output.contains("[feedback] Session BROKEN WORLD réinitialisée."));
			String after = output.substring(output.indexOf("[feedback] Session"));
			assertEquals(10, anomalies(output, "Steve"));
			assertEquals(0, count(after, "[particles]"));
			assertTrue(after.contains("prochain événement dans 630s"));
		}

		@Test
		void theConsoleWithoutAPlayerAndAnUnknownCommandGiveErrorsAndTheServerGoesOn() throws Exception {
			String output = server("brokenworld lore\nexecute as Steve run brokenworld open\nexecute as Steve run brokenworld lore\n");
			assertTrue(output.contains("[error] A player is required to run this command here"));
			assertTrue(output.contains("[error] Unknown or incomplete command: brokenworld open"));
			assertEquals(10, count(output, "[Steve] "));
		}
	}

	@Nested
	class Ticks {
		@Test
		void nullZoneLinesAndAmbienceRunWhileTheTimerDoes() throws Exception {
			// Steve starts the session while Alex only stays online, so Alex must get none of its
			// lines.
			String output = server("execute as Steve run brokenworld start\ntick step 1200\n", "Steve", "Alex");
			assertEquals(11, anomalies(output, "Steve"));
			assertEquals(2, count(output, "[Steve action bar] RECHERCHE D'UN REMPLACEMENT... Steve"));
			// One ambience line comes from the start command itself and five from the 1200 ticks
			// that follow.
			assertEquals(1 + 5, count(output, AMBIENCE));
			assertEquals(0, anomalies(output, "Alex"));
		}

		@Test
		void riftScarsTheTerrainSpawnsCreaturesAndGrowsToTheFinalStage() throws Exception {
			// The smoke count, 924, is one tenth of the 9240 ticks stepped. Bedrock at −64 must
			// survive while the block just above it is replaced.
			String output = server("execute as Steve run brokenworld start\ntick step 9240\ngetblock 0 64 0\ngetblock 0 -63 0\ngetblock 0 -64 0\n");
			assertEquals(924, count(output, "[particles] minecraft:smoke"));
			assertTrue(output.contains("[block] 0 64 0 broken-world-5aty3zha:void_repair_block"));
			assertTrue(output.contains("[block] 0 -63 0 broken-world-5aty3zha:void_repair_block"));
			assertTrue(output.contains("[block] 0 -64 0 minecraft:bedrock"));
			assertTrue(output.contains("\"Égaré\""));
			assertTrue(output.contains("\"Imitateur de Steve\""));
			assertTrue(output.contains("\"Veilleur de la Faille\""));
			assertEquals(5, count(output, "[Steve] La Faille grandit : "));
			assertEquals(2, count(output, "[Steve] La vérité devient claire"));
		}

		@Test
		void aRiftKeepsActingOnItsOwnWorldAfterTheFallOutside() throws Exception {
			// 720000 ticks is day 30 at 24000 ticks a day, which sends Steve to the End; the rift
			// still changes the overworld at 0 64 0, while the same spot in the End stays grass.
			String output = server("execute as Steve run brokenworld start\ntime set 720000\ntick step 160\ngetblock 0 64 0 minecraft:the_end\ngetblock 0 64 0\n");
			assertTrue(output.contains("\"Égaré\" at 1.5 66.0 0.5 in minecraft:overworld"));
			assertTrue(output.endsWith("[block] 0 64 0 minecraft:grass_block\n[block] 0 64 0 broken-world-5aty3zha:void_repair_block\n"));
		}

		@Test
		void repairEventsBuildTheVillageOrSendAChaserThenOpenAStageTwoRift() throws Exception {
			// Each 14400-tick step, 720 seconds, reaches one repair event; the queries between the
			// two steps inspect what the first event built.
			String output = server("tick step 14400\ngetblock 12 66 9\ngetblock 10 65 10\ngetblock 12 66 12\ntick step 14400\n");
			assertTrue(output.contains("[Steve] ÉVÉNEMENT: Village DIE"));
			assertTrue(output.contains("[block] 12 66 9 minecraft:oak_sign sign front \"\" \"DIE\" \"\" \"\" red"));
			assertTrue(output.contains("[block] 10 65 10 broken-world-5aty3zha:void_repair_block"));
			assertTrue(output.contains("[block] 12 66 12 minecraft:air"));
			assertTrue(output.contains("[particles] minecraft:smoke x24 at 0.5 66.0 0.5"));
			assertTrue(output.contains("[Steve] ÉVÉNEMENT: Circuit arraché"));
			assertTrue(output.contains("[spawn] minecraft:skeleton \"Broken Script: Circuit arraché\""));
			assertTrue(output.lines().anyMatch(line -> line.startsWith("[spawn] minecraft:skeleton") && line.endsWith("targeting Steve")));
		}

		@Test
		void aRepairEventOutsideTheOverworldIsSkippedAndTheCountdownRestarts() throws Exception {
			// Each 14399-tick step stops one tick short of an event; the single tick between them
			// reaches the first event while Steve is in the Nether, so no event line appears in
			// the whole run.
			String output = server("tick step 14399\ntp Steve minecraft:the_nether\ntick step 1\ntick step 14399\n");
			assertFalse(output.contains("ÉVÉNEMENT"));
			assertTrue(output.contains("prochain événement dans 720s"));
		}

		@Test
		void apparitionsComeAtNightInTheOverworldOnly() throws Exception {
			// The getblock reply only marks tick 12000 in the output: apparitions must not appear
			// before it and must appear in the 9000 ticks after it.
			String output = server("tick step 12000\ngetblock 0 0 0\ntick step 9000\n");
			String night = output.substring(output.indexOf("[block]"));
			String apparition = "[Steve action bar] Quelque chose qui ressemble à un script cassé";
			assertEquals(0, count(output.substring(0, output.indexOf("[block]")), apparition));
			assertTrue(count(night, apparition) > 0);
			assertTrue(night.contains("\"Script égaré\"") || night.contains("\"Copie incomplète\""));
		}

		@Test
		void dayThirtySendsThePlayerOutsideWhereEliasEndsChapterOneOnce() throws Exception {
			// After the warden dies Steve is back in the overworld, so over the next 24000 ticks
			// the gate's refusal must not appear and the day-30 line must not repeat.
			String output = server("time set 720000\ntick step 1\ntick step 12000\nkill minecraft:warden\ntick step 1\ntick step 24000\n");
			assertTrue(output.contains("[teleport] Steve -> minecraft:the_end 0.5 70.0 0.5"));
			assertEquals(1, count(output, "[Steve] Jour 30 : une Faille s'ouvre sous tes pieds."));
			assertEquals(60, count(output, "[Steve action bar] L'Extérieur reconstruit le silence... Elias approche."));
			assertTrue(output.contains("[spawn] minecraft:warden \"Elias Ward — Patron corrompu\" at 0.5 70.0 8.5 in minecraft:the_end"));
			String afterKill = output.substring(output.indexOf("[kill] 1 minecraft:warden"));
			// These four lines must directly follow the kill, in this order, with nothing between
			// them.
			assertTrue(afterKill.startsWith("[kill] 1 minecraft:warden\n[Steve] La réparation ne fait que commencer\n[Steve] CHAPITRE 2 — Coming Soon\n"
					+ "[teleport] Steve -> minecraft:overworld 0.5 65.0 0.5\n"));
			assertFalse(afterKill.contains("refuse"));
		}

		@Test
		void theGateSendsAPlayerBackFromAnotherDimension() throws Exception {
			// One tick after the move to the Nether, the last two lines must be the return
			// teleport and then the refusal.
			String output = server("tp Steve minecraft:the_nether\ntick step 1\n");
			assertTrue(output.endsWith("[teleport] Steve -> minecraft:overworld 0.5 65.0 0.5\n"
					+ "[Steve action bar] Le monde refuse de te laisser quitter l'Overworld.\n"));
		}
	}

	@Nested
	class Loot {
		private static final String BOOK = "[loot] minecraft:written_book x1 \"BROKEN WORLD\" by Elias Ward, 21 pages, first: \"BROKEN WORLD — Du point de vue du joueur\"";

		@Test
		void builtInVillageChestsHoldTheEliasBook() throws Exception {
			String output = server("loot minecraft:chests/village/village_plains_house\nloot minecraft:chests/village/village_temple\n");
			assertEquals(2, count(output, BOOK));
		}

		@Test
		void otherChestsAndDataPackTablesDoNot() throws Exception {
			// Six loot lines come from the two tables, and none is the book: a village table from
			// a data pack gets no book.
			String output = server("loot minecraft:chests/simple_dungeon\nloot minecraft:chests/village/village_plains_house datapack\n");
			assertEquals(6, count(output, "[loot] "));
			assertFalse(output.contains("written_book"));
		}
	}

	@Nested
	class Client {
		@Test
		void theHudLineIsDrawnEveryFrame() throws Exception {
			// Keeps the text after the first HUD frame marker, which must be exactly one draw
			// line.
			String hud = start("net.minecraft.client.main.Main", "").split("\\[frame] hud\n")[1];
			assertEquals("[draw] \"cette version est en réparation — ce monde est endommagé\" 4 4 #FFFF1111 shadow\n", hud);
		}

		@Test
		void theTitleScreenShowsTheFourChapterTwoLinesCentredBelowTheMenu() throws Exception {
			String title = start("net.minecraft.client.main.Main", "").split("\\[frame] ")[1];
			assertEquals("title screen\n"
					+ "[draw] \"LA RÉPARATION NE FAIT QUE COMMENCER\" centred on 213 152 #00FF3300 shadow\n"
					+ "[draw] \"CHAPITRE 2 — Coming Soon\" centred on 213 165 #00AA0000 shadow\n"
					+ "[draw] \"Monde détecté: elias ward monde\" centred on 213 183 #00FF1111 shadow\n"
					+ "[draw] \"Ce monde est en cours de réparation. Voulez-vous rentrer ?\" centred on 213 195 #00990000 shadow\n", title);
		}
	}
}
