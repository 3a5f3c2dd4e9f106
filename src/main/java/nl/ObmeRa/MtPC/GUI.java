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
	      Inventory SCGUI = Bukkit.createInventory(null, 27, ChatColor.DARK_BLUE + "Computer");
	      
	      ItemStack item0 = MainUtil.GUIItemBuilder("EmailInbox");
	      SCGUI.setItem(9, item0);

	      ItemStack item01 = MainUtil.GUIItemBuilder("EmailSturen");
	      SCGUI.setItem(10, item01);

	      ItemStack item011 = MainUtil.GUIItemBuilder("Weerbericht");
	      SCGUI.setItem(11, item011);

	      ItemStack item0111 = MainUtil.GUIItemBuilder("HoogsteFitheid");
	      SCGUI.setItem(12, item0111);

	      ItemStack item01111 = MainUtil.GUIItemBuilder("MeesteGeld");
	      SCGUI.setItem(13, item01111);

	      ItemStack item011111 = MainUtil.GUIItemBuilder("HoogsteLevel");
	      SCGUI.setItem(14, item011111);

	      ItemStack item0111111 = MainUtil.GUIItemBuilder("Bankieren");
	      SCGUI.setItem(15, item0111111);

	      ItemStack item01111111 = MainUtil.GUIItemBuilder("Prullenbak");
	      SCGUI.setItem(16, item01111111);

	      ItemStack item011111111 = MainUtil.GUIItemBuilder("Afsluiten");
	      SCGUI.setItem(17, item011111111);

	    p.openInventory(SCGUI);
	  }
	
}
