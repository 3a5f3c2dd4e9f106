// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, STONE, NOTE_BLOCK, BOOK, PAPER, WATCH, GOLDEN_APPLE, GOLD_INGOT, EMERALD, HOPPER, STAINED_GLASS_PANE
}
