/*
 * Builds and opens the computer menu: a 27-slot inventory whose title is matched exactly by
 * Event.onInventoryClick, with nine buttons filling the middle row, slots 9 to 17. Each button is
 * built by MainUtil.GUIItemBuilder from the same key that the click handler later passes to
 * MainUtil.GUIItemGetter to recognise that button.
 */
package nl.ObmeRa.MtPC;

import nl.ObmeRa.MtPC.others.MainUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GUI implements Listener {


	  public static void createInventory(Player p)
	  {
	      // A null holder creates a standalone inventory; 27 slots gives three rows of nine.
	      Inventory gui = Bukkit.createInventory(null, 27, ChatColor.DARK_BLUE + "Computer");
	      
	      ItemStack emailInbox = MainUtil.GUIItemBuilder("EmailInbox");
	      gui.setItem(9, emailInbox);

	      ItemStack emailSturen = MainUtil.GUIItemBuilder("EmailSturen");
	      gui.setItem(10, emailSturen);

	      ItemStack weerbericht = MainUtil.GUIItemBuilder("Weerbericht");
	      gui.setItem(11, weerbericht);

	      ItemStack hoogsteFitheid = MainUtil.GUIItemBuilder("HoogsteFitheid");
	      gui.setItem(12, hoogsteFitheid);

	      ItemStack meesteGeld = MainUtil.GUIItemBuilder("MeesteGeld");
	      gui.setItem(13, meesteGeld);

	      ItemStack hoogsteLevel = MainUtil.GUIItemBuilder("HoogsteLevel");
	      gui.setItem(14, hoogsteLevel);

	      ItemStack bankieren = MainUtil.GUIItemBuilder("Bankieren");
	      gui.setItem(15, bankieren);

	      ItemStack prullenbak = MainUtil.GUIItemBuilder("Prullenbak");
	      gui.setItem(16, prullenbak);

	      ItemStack afsluiten = MainUtil.GUIItemBuilder("Afsluiten");
	      gui.setItem(17, afsluiten);

	    p.openInventory(gui);
	  }
	
}
