package nl.ObmeRa.MtPC;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the stand-in server with the built plug-in in a fresh folder, and feeds it console lines. */
abstract class ConsoleTest {
	@TempDir
	Path server;

	/** One start of the server: the lines, then stop; gives all that it printed. */
	String run(String... lines) {
		return start(new String[] {new File("target/classes").getAbsolutePath()}, lines);
	}

	/** The lines that make a player log in and click a button of the computer. */
	static List<String> button(String name, int slot, String... chat) {
		List<String> lines = new ArrayList<>(Arrays.asList("click " + name + " NOTE_BLOCK", "chat " + name + " 1234", "slot " + name + " " + slot));
		for (String line : chat) {
			lines.add("chat " + name + " " + line);
		}
		return lines;
	}

	@SafeVarargs
	final String play(List<String>... parts) {
		List<String> lines = new ArrayList<>();
		for (List<String> part : parts) {
			lines.addAll(part);
		}
		return run(lines.toArray(new String[0]));
	}

	String start(String[] args, String... lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] in = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
		try {
			StandInServer.run(server.toFile(), args, new ByteArrayInputStream(in), new PrintStream(out, true, "UTF-8"));
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	Path dataFile(String name) {
		return server.resolve("plugins/MtPC/" + name);
	}

	static void has(String out, String part) {
		assertTrue(out.contains(part), out);
	}

	static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
