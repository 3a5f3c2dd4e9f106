package nl.ObmeRa.MtPC;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Starts the stand-in server with the built plug-in in a fresh folder, and feeds it console lines. */
abstract class ConsoleTest {
	@TempDir
	Path server;

	/** One start of the server: the lines, then stop; gives all that it printed. */
	String run(String... lines) throws IOException {
		return start(new String[] {new File("target/classes").getAbsolutePath()}, lines);
	}

	String start(String[] args, String... lines) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] in = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
		StandInServer.run(server.toFile(), args, new ByteArrayInputStream(in), new PrintStream(out, true, "UTF-8"));
		return out.toString("UTF-8");
	}

	File dataFile(String name) {
		return server.resolve("plugins/MtPC/" + name).toFile();
	}
}
