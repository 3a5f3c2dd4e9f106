/*
 * Turns ampersand colour codes in text into Minecraft section-sign codes.
 */
package nl.ObmeRa.MtPC.others;

import org.bukkit.ChatColor;

public class ColourUtils {

	public static String format(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
}
