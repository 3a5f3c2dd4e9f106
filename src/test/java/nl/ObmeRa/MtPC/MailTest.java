/*
 * Checks mail through the computer buttons, slot 10 to send and slot 9 to read: delivery to
 * offline and online players, reading after a restart with the text intact, and STOP cancelling a
 * mail.
 */
package nl.ObmeRa.MtPC;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MailTest extends ConsoleTest {

	@Test
	void mailGoesToOfflineAndOnlinePlayers() {
		String out = play(Arrays.asList("join Alice", "join Carol", "perm Alice *"),
				button("Alice", 10, "Bob", "hallo"), button("Alice", 10, "Carol", "hoi"));
		assertEquals(2, count(out, "[Alice] Je mail is verstuurd!"), out);
		has(out, "[Carol] Je hebt nieuwe mail van Alice!");
		// No <Alice> line means the typed recipient and text never reached chat.
		assertFalse(out.contains("<Alice>"), out);
	}

	@Test
	void inboxShowsSenderAndTextWholeAfterARestart() {
		play(Arrays.asList("join Alice", "join Dirk_2", "perm Alice *", "perm Dirk_2 *"),
				button("Alice", 10, "Bob", "kost $5_of meer \\ ok"), button("Dirk_2", 10, "Bob", "a_b:c"));
		String out = play(Arrays.asList("join Bob", "perm Bob Computer.email.lezen"), button("Bob", 9));
		has(out, "[Bob] Van: Alice\n[Bob] Bericht: kost $5_of meer \\ ok");
		// Dirk_2's mail, sent second, must be listed as Mail 2 and end the inbox.
		has(out, "[Bob] Mail 2\n[Bob] Van: Dirk_2\n[Bob] Bericht: a_b:c\n[Bob] ---- Einde ----\n[Bob] Je hebt al je mails gelezen!");
		assertEquals(1, count(out, "Einde"), out);
	}

	@Test
	void stopSendsNothing() {
		String out = play(Arrays.asList("join Alice", "perm Alice *"),
				button("Alice", 10, "STOP"), button("Alice", 10, "Alice", "STOP"), button("Alice", 9));
		assertEquals(2, count(out, "[Alice] Je mail is niet verstuurd."), out);
		has(out, "[Alice] Je inbox is leeg!");
		assertFalse(out.contains("<Alice>"), out);
	}
}
