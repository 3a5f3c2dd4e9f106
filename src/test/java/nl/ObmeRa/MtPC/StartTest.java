/*
 * Checks the start and stop messages, the files present after a start, and that without
 * MinetopiaSDB the plug-in says so, disables itself and leaves /computer unknown.
 */
package nl.ObmeRa.MtPC;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest extends ConsoleTest {

	@Test
	void startsAndStopsWithItsFiles() {
		String out = run("stop");
		assertTrue(out.startsWith("[MtPC] MtPC Versie: 1.0 is aangezet!"), out);
		// println ends the last line with the system separator.
		assertTrue(out.endsWith("[MtPC] MtPC Versie: 1.0 is uitgezet!" + System.lineSeparator()), out);
		assertTrue(Files.exists(dataFile("config.yml")) && Files.exists(dataFile("messages.yml")));
	}

	@Test
	void refusesToStartWithoutMinetopiaSDB() {
		// --no-minetopiasdb keeps the server from enabling the MinetopiaSDB plug-in.
		String out = start(new String[] {"--no-minetopiasdb", new File("target/classes").getAbsolutePath()}, "join Alice", "cmd Alice computer");
		has(out, "Oeps! Voor MtPC is MinetopiaSDB benodigd!");
		has(out, "is uitgezet!");
		assertFalse(out.contains("aangezet"), out);
		has(out, "[Alice] Unknown command.");
	}
}
