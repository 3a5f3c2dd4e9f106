/*
 * Runs the server on console lines and checks its printed output for the computer: the join code,
 * logins by note block or by command, code changes, mail clearing, and buttons with and without
 * permission. Runs within one test share a folder, so a later run acts as a restart.
 */
package nl.ObmeRa.MtPC;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ComputerTest extends ConsoleTest {

	@Test
	void joinGivesTheCodeOnce() {
		String out = run("join Alice", "quit Alice", "join Alice", "click Alice NOTE_BLOCK");
		// Alice joins twice, yet the code message must appear only once.
		assertEquals(1, count(out, "Je computercode is 1234"), out);
		has(out, "[Alice] Typ je code in de chat!");
	}

	@Test
	void blockLogsInWithTheRightCode() {
		String out = run("join Alice", "click Alice STONE", "click Alice NOTE_BLOCK offhand", "chat Alice 1234",
				"click Alice NOTE_BLOCK", "chat Alice 1", "chat Alice abc", "chat Alice 1234",
				"click Alice NOTE_BLOCK", "chat Alice STOP", "chat Alice 1234");
		has(out, "[Alice] Die code klopt niet!");
		has(out, "[Alice] Oeps! Je mag alleen nummers gebruiken!");
		has(out, "[Alice] opens Computer");
		// Inventory items print on lines starting with two spaces, so nine counts every item
		// listed in the run.
		assertEquals(9, count(out, "\n  "), out);
		has(out, "[Alice] Je bent gestopt met inloggen.");
		// Only the 1234s typed outside a login, first after the stone and off-hand clicks and last
		// after STOP, reach chat.
		assertEquals(2, count(out, "<Alice> 1234"), out);
	}

	@Test
	void commandLogsInWithPermission() {
		String out = run("join Alice", "join Bob", "perm Alice Computer.command", "perm Alice Computer.pccommand",
				"cmd Alice computer", "chat Alice 1234", "cmd Bob computer");
		has(out, "[Alice] opens Computer");
		has(out, "[Bob] Daar heb je geen permissie voor!");
	}

	@Test
	void setCodeStaysAfterRestart() {
		String out = run("join Alice", "perm Alice *", "cmd Alice computer setcode 5678", "cmd Alice computer setcode abc");
		has(out, "[Alice] Je code is nu 5678!");
		has(out, "[Alice] Je code mag alleen uit nummers bestaan!");
		// Same folder, so this second run checks that 5678 was saved.
		out = run("join Alice", "click Alice NOTE_BLOCK", "chat Alice 5678");
		has(out, "[Alice] opens Computer");
	}

	@Test
	void mailClearEmptiesTheInboxForGood() throws Exception {
		Files.createDirectories(dataFile(""));
		Files.write(dataFile("data.yml"), "Mails:\n  Alice: [hoi]\n".getBytes(StandardCharsets.UTF_8));
		String out = run("join Alice", "perm Alice *", "cmd Alice computer mailclear", "cmd Alice computer mailclear");
		// After the restart the inbox must still be empty, so the clear was saved to data.yml.
		out += run("join Alice", "perm Alice *", "cmd Alice computer mailclear");
		assertEquals(1, count(out, "[Alice] Je inbox is geleegd!"), out);
		assertEquals(2, count(out, "[Alice] Je inbox is leeg!"), out);
	}

	@Test
	void buttonsRunTheirCommandsAndCloseTheComputer() {
		List<String> lines = new ArrayList<>(Arrays.asList("join Alice", "perm Alice *"));
		for (int slot = 11; slot <= 17; slot++) {
			lines.addAll(button("Alice", slot));
		}
		String out = run(lines.toArray(new String[0]));
		// Each of the six commands must be dispatched exactly once by pressing slots 11 to 17.
		for (String command : new String[] {"weer", "stattop fitheid", "stattop money", "stattop level", "openbank", "prullenbak"}) {
			assertEquals(1, count(out, "[Alice] MinetopiaSDB: /" + command), out);
		}
		has(out, "[Alice] De computer is afgesloten!");
		// Items are taken from clicked slots whose click is not cancelled, so this requires every
		// click on an item to be cancelled.
		assertFalse(out.contains("took the item"), out);
	}

	@Test
	void buttonsNeedTheirPermission() {
		List<String> lines = new ArrayList<>(Arrays.asList("join Alice", "click Alice NOTE_BLOCK", "chat Alice 1234"));
		for (int slot = 9; slot <= 17; slot++) {
			lines.add("slot Alice " + slot);
		}
		String out = run(lines.toArray(new String[0]));
		assertEquals(9, count(out, "[Alice] Je mag dit onderdeel van de computer niet gebruiken!"), out);
		// No close line means refused buttons leave the computer open.
		assertFalse(out.contains("closes"), out);
	}

	@Test
	void otherButtonsWorkWithAnItemLeftOut() throws Exception {
		run();
		Path config = dataFile("config.yml");
		// The first run writes config.yml; removing the WATCH material line leaves one button
		// without a material, and slot 11 must then stay empty while slot 13 still works.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("Material: WATCH", "").getBytes(StandardCharsets.UTF_8));
		String out = play(Arrays.asList("join Alice", "perm Alice *"), button("Alice", 13));
		assertFalse(out.contains("  11:"), out);
		has(out, "[Alice] MinetopiaSDB: /stattop money");
	}
}
