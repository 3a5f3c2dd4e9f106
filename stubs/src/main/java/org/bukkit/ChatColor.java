// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	DARK_BLUE('1'), DARK_GREEN('2'), BLUE('9'), RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Keeps the code letter's case; Bukkit lower-cases it.
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
	}
}
