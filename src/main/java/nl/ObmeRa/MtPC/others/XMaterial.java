/*
 * Parses config text into a material and a data byte and makes one-item stacks from them; equals
 * and hashCode compare both parts, so an instance can serve as a map key.
 */
package nl.ObmeRa.MtPC.others;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** Een materiaal met zijn data-waarde, zoals config.yml het schrijft: NAAM of NAAM:data. */
public class XMaterial {
	private final Material material;
	private final byte data;

	private XMaterial(Material material, byte data) {
		this.material = material;
		this.data = data;
	}

	public static XMaterial fromString(String text) {
		String[] delen = text.split(":");
		// "WATCH:3" gives data 3 and "WATCH" gives 0; an unknown name or a data part outside a
		// byte throws.
		return requestXMaterial(delen[0], delen.length > 1 ? Byte.parseByte(delen[1]) : 0);
	}

	public static XMaterial requestXMaterial(String name, byte data) {
		return new XMaterial(Material.valueOf(name.trim().toUpperCase()), data);
	}

	public ItemStack parseItem() {
		return new ItemStack(material, 1, data);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof XMaterial && ((XMaterial) other).material == material && ((XMaterial) other).data == data;
	}

	@Override
	public int hashCode() {
		return material.hashCode() * 31 + data;
	}
}
