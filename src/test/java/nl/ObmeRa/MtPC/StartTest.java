package nl.ObmeRa.MtPC;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest extends ConsoleTest {

	@Test
	void startsAndStopsWithItsFiles() throws Exception {
		String out = run("stop");
		assertTrue(out.startsWith("[MtPC] MtPC Versie: 1.0 is aangezet!"), out);
		assertTrue(out.endsWith("[MtPC] MtPC Versie: 1.0 is uitgezet!" + System.lineSeparator()), out);
		assertTrue(dataFile("config.yml").isFile() && dataFile("messages.yml").isFile());
	}

	@Test
	void refusesToStartWithoutMinetopiaSDB() throws Exception {
		String out = start(new String[] {"--no-minetopiasdb", new File("target/classes").getAbsolutePath()}, "join Alice", "cmd Alice computer");
		assertTrue(out.contains("Oeps! Voor MtPC is MinetopiaSDB benodigd!"), out);
		assertTrue(out.contains("is uitgezet!"), out);
		assertFalse(out.contains("aangezet"), out);
		assertTrue(out.contains("[Alice] Unknown command."), out);
	}
}
