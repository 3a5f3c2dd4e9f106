// Stand-in for the Bukkit API.
package org.bukkit.inventory;

/**
 * A class; Bukkit's Inventory is an interface.
 */
public class Inventory {
	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		this.contents = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}
}
