/*
 * Runs the plugin's player-facing flows from four Bukkit events, keeping per-player progress in
 * Main's static collections and persistent data in FileManager's data file under "CodeList",
 * "Codes.<name>.Code" and "Mails.<name>". Right-clicking the configured block puts a registered
 * player in Main.inloglist, and onChat then reads their next chat lines as a numeric code until it
 * matches, which opens the GUI. Clicking the mail-sending button puts the player in
 * Main.mailsendlist. onChat then takes the recipient name, moves the player to
 * Main.mailsendlistSendTo, and takes the message body. Any player not yet in "CodeList" is added
 * with the code "1234" before they can log in.
 */
package nl.ObmeRa.MtPC;

import java.util.List;

import nl.ObmeRa.MtPC.others.FileManager;
import nl.ObmeRa.MtPC.others.MainUtil;
import nl.ObmeRa.MtPC.others.Samenvoeger;
import nl.ObmeRa.MtPC.others.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class Event implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// A player's name is added to "CodeList" and given the code "1234" only on a join where it
		// is not already listed, so later joins leave a changed code untouched.
		if(FileManager.getInstance().getData().getStringList("CodeList") == null || !(FileManager.getInstance().getData().getStringList("CodeList").contains(e.getPlayer().getName()))) {
			List<String> namen = FileManager.getInstance().getData().getStringList("CodeList");
			namen.add(e.getPlayer().getName());
			FileManager.getInstance().getData().set("CodeList", namen);
			FileManager.getInstance().getData().set("Codes."+e.getPlayer().getName()+".Code", "1234");
			FileManager.getInstance().saveData();
			MainUtil.sendMessage("Berichten.Algemeen.CodeNaJoinen", e.getPlayer(), null, null);
		}
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// The branches are checked in this order, so a player can be in only one stage of the mail
		// flow at a time; every branch that handles the line cancels the event so the typed text
		// is not broadcast.
		if(Main.mailsendlist.contains(p)) {
			String bericht = e.getMessage();
			if(bericht.equalsIgnoreCase("STOP")) {
				Main.mailsendlist.remove(p);
				MainUtil.sendMessage("Berichten.Algemeen.Mail.Sturen.Gestopt", p, null, null);
				e.setCancelled(true);
				return;
			}
			// The whole chat line is used as the recipient's name; no check is made here that such
			// a player ever joined.
			OfflinePlayer sendto = Bukkit.getOfflinePlayer(bericht);
			Main.mailsendlist.remove(p);
			// Moving the player from the list into the map advances them to the second stage, so
			// their next line is stored as the message body.
			Main.mailsendlistSendTo.put(p, sendto);
			e.setCancelled(true);
			MainUtil.sendMessage("Berichten.Algemeen.Mail.Sturen.TypBericht", p, null, null);
		}else if(Main.mailsendlistSendTo.containsKey(p)) {
			String bericht = e.getMessage();
			if(bericht.equalsIgnoreCase("STOP")) {
				Main.mailsendlistSendTo.remove(p);
				MainUtil.sendMessage("Berichten.Algemeen.Mail.Sturen.Gestopt", p, null, null);
				e.setCancelled(true);
				return;
			}
			OfflinePlayer sendto = Main.mailsendlistSendTo.get(p);
			// Mails are kept as a string list per recipient name; the list is read, appended to
			// and written back, then saved immediately.
			List<String> mails = FileManager.getInstance().getData().getStringList("Mails."+sendto.getName());
			// Sender name and text are packed into one string; the inbox view unpacks it and reads
			// index 0 as the sender and index 1 as the text.
			String ser = Samenvoeger.serialize(p.getName(), bericht);
			mails.add(ser);
			FileManager.getInstance().getData().set("Mails."+sendto.getName(), mails);
			FileManager.getInstance().saveData();
			MainUtil.sendMessage("Berichten.Algemeen.Mail.Sturen.Gelukt", p, null, null);
			// An online recipient gets a reminder right away, with the sender passed as the
			// message's player argument; offline recipients only see the mail in their inbox.
			if(sendto.isOnline()) {
				MainUtil.sendMessage("Berichten.Algemeen.Mail.Ontvangen.Reminder", sendto.getPlayer(), null, p);
			}
			e.setCancelled(true);
			Main.mailsendlistSendTo.remove(p);
		}else if(Main.inloglist.contains(p)) {
			e.setCancelled(true);
			// A non-numeric line other than "STOP" only prints an error and leaves the player in
			// inloglist, so they can try again.
			Integer code = 0;
			try {
				code = Integer.valueOf(e.getMessage());
			}catch(java.lang.NumberFormatException ex) {
				String bericht = e.getMessage();
				if(bericht.equalsIgnoreCase("STOP")) {
					Main.inloglist.remove(p);
					MainUtil.sendMessage("Berichten.Algemeen.Inloggen.Gestopt", p, null, null);
					e.setCancelled(true);
					return;
				}
				p.sendMessage(ChatColor.RED+"Oeps! Je mag alleen nummers gebruiken!");
				return;
			}
			// A player missing from "CodeList" is taken out of the login flow and registered with
			// "1234", so they must start the login again.
			if(!FileManager.getInstance().getData().getStringList("CodeList").contains(p.getName())) {
				Main.inloglist.remove(p);
				MainUtil.sendMessage("Berichten.Algemeen.NietInStandaardLijst", p, null, null);
				List<String> namen = FileManager.getInstance().getData().getStringList("CodeList");
				namen.add(p.getName());
				FileManager.getInstance().getData().set("CodeList", namen);
				FileManager.getInstance().getData().set("Codes."+p.getName()+".Code", "1234");	
				FileManager.getInstance().saveData();
				return;
			}
			// The stored string is compared with the parsed number's text, so typing "0042" is
			// compared as "42". This matches a code stored by the setcode command, which saves the
			// parsed value in the same form.
			if(FileManager.getInstance().getData().getString("Codes."+p.getName()+".Code").equals(code.toString())) {
				Main.inloglist.remove(p);
				// Chat events arrive off the main server thread, so opening the inventory is
				// scheduled as a task on the server thread.
				Bukkit.getScheduler().runTask(Main.plugin, () -> GUI.createInventory(p));
			}else {
				MainUtil.sendMessage("Berichten.Algemeen.Inloggen.Fout", p, null, null);
			}
		}
	}

	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// The menu is recognised only by the title that GUI.createInventory gives it; cancelling
		// stops any item from being moved or taken.
		if (event.getInventory().getName().equals(ChatColor.DARK_BLUE + "Computer")) {
			event.setCancelled(true);
			// Clicks on empty slots or on items without a display name are ignored, before any
			// item meta or material data is read.
			if ((event.getCurrentItem() == null) || (event.getCurrentItem().getItemMeta() == null)
					|| (event.getCurrentItem().getType() == Material.AIR) || (event.getCurrentItem().getType() == null)
					|| (event.getCurrentItem().getItemMeta().getDisplayName() == null)) {
				return;
			}
			ItemStack item = event.getCurrentItem();
			Player p = (Player) event.getWhoClicked();
			// Buttons are identified by material, not by slot. The clicked item's material data is
			// compared with each button's configured material in turn, so if two buttons share a
			// material, the earlier branch wins.
			XMaterial xmat = XMaterial.requestXMaterial(item.getData().getItemType().toString(), item.getData().getData());
			if(item.getType().equals(Material.AIR)) {
				return;
			}
			// Each button checks its own permission and then runs a server command as the clicking
			// player; players without the permission get the same refusal message.
			if(xmat.equals(MainUtil.GUIItemGetter("Weerbericht"))) {
				if (event.getWhoClicked().hasPermission("Computer.weer")) {
				Bukkit.getServer().dispatchCommand(event.getWhoClicked(), "weer");
				event.getWhoClicked().closeInventory();
				}else {
					MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
				}
				return;
			}else
				if(xmat.equals(MainUtil.GUIItemGetter("HoogsteFitheid"))) {
					if (event.getWhoClicked().hasPermission("Computer.fitheid")) {
					Bukkit.getServer().dispatchCommand(event.getWhoClicked(), "stattop fitheid");
					event.getWhoClicked().closeInventory();
					}else {
						MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
					}
			return;
		}else
			if(xmat.equals(MainUtil.GUIItemGetter("EmailSturen"))) {
				if (event.getWhoClicked().hasPermission("Computer.email.sturen")) {
				p.sendMessage(ChatColor.BLUE+"Typ naar wie je het wilt sturen! (Stuur STOP als je het wilt annuleren!)");
			  // Joining mailsendlist starts the chat-driven sending flow handled in onChat.
			  Main.mailsendlist.add(p);
			  event.getWhoClicked().closeInventory();
				}else {
					MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
				}
			return;
		}else
			if(xmat.equals(MainUtil.GUIItemGetter("EmailInbox"))) {
				if (event.getWhoClicked().hasPermission("Computer.email.lezen")) {
				event.getWhoClicked().closeInventory();
				if(FileManager.getInstance().getData().getStringList("Mails."+p.getName()) == null || FileManager.getInstance().getData().getStringList("Mails."+p.getName()).isEmpty()) {
					MainUtil.sendMessage("Berichten.Algemeen.Mail.InboxLeeg", p, null, null);
					return;
				}
				MainUtil.sendMessage("Berichten.Algemeen.Mail.Ontvangen.HierBerichten", p, null, null);
				// Mails are numbered from 1 in stored order.
				Integer nummer = 1;
				List<String> mails = FileManager.getInstance().getData().getStringList("Mails."+p.getName());
				for(String mail : mails) {
				String[] deser = Samenvoeger.deserialize(mail);
				// Each mail prints every line of the configured format, with one value per line:
				// line index 1 gets the number, 2 the sender and 3 the text, and any other line
				// gets "ERROR" as its value.
				List<String> format = FileManager.getInstance().getMessages().getStringList("Berichten.Algemeen.Mail.Ontvangen.BerichtLijstFormat");
				Integer regel = 0;
				for(String tekst : format) {
					String display = "ERROR";
					if(regel == 1) {
						display = String.valueOf(nummer);
					}else if(regel == 2) {
						display = deser[0];
					}else if(regel == 3) {
						display = deser[1];
					}
					// The fifth format line is only shown after the last mail
					if(regel != 4 || mails.size() == nummer) {
						p.sendMessage(MainUtil.getMessageWithout(tekst, display, null));
					}
					regel++;
				}
				nummer++;
				}
				MainUtil.sendMessage("Berichten.Algemeen.Mail.Ontvangen.AllesGelezen", p, null, null);
			}else {
				MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
			}
		}else
			if(xmat.equals(MainUtil.GUIItemGetter("MeesteGeld"))) {
				if (event.getWhoClicked().hasPermission("Computer.money")) {
				Bukkit.getServer().dispatchCommand(event.getWhoClicked(), "stattop money");
				event.getWhoClicked().closeInventory();
				}else {
					MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
				}
				return;
			}else
				if(xmat.equals(MainUtil.GUIItemGetter("HoogsteLevel"))) {
					if (event.getWhoClicked().hasPermission("Computer.level")) {
					Bukkit.getServer().dispatchCommand(event.getWhoClicked(), "stattop level");
					event.getWhoClicked().closeInventory();
					}else {
						MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
					}
					return;
		}else
			if(xmat.equals(MainUtil.GUIItemGetter("Bankieren"))) {
				if (event.getWhoClicked().hasPermission("Computer.bankieren")) {
				// Unlike most buttons, this one and the recycle-bin button below leave the menu
				// open after dispatching their command.
				Bukkit.getServer().dispatchCommand(event.getWhoClicked(), "openbank");
				}else {
					MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
				}
				return;
			}else
				if(xmat.equals(MainUtil.GUIItemGetter("Prullenbak"))) {
					if (event.getWhoClicked().hasPermission("Computer.prullenbak")) {
					Bukkit.getServer().dispatchCommand(event.getWhoClicked(), "prullenbak");
					}else {
						MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
					}
					return;
					}else
						if(xmat.equals(MainUtil.GUIItemGetter("Afsluiten"))) {
							// This button only closes the menu and runs no command.
							if (event.getWhoClicked().hasPermission("Computer.afsluiten")) {
							event.getWhoClicked().sendMessage(ChatColor.DARK_GREEN + "De computer is afgesloten!");
							event.getWhoClicked().closeInventory();
							}else {
								MainUtil.sendMessage("Berichten.Algemeen.GeenGebruikPermissie", p, null, null);
							}
		}
		}
	}
	
	
	@EventHandler
	public void onRightClickBlock(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// The computer block material is read from the config on every interaction, so config
		// changes apply without a restart.
		XMaterial mat = XMaterial.fromString(FileManager.getInstance().getConfig().getString("Instellingen.ComputerBlokMaterial"));
		// Interactions with no block, such as clicking air, have nothing to compare and are
		// ignored.
		if (e.getClickedBlock() == null) {
			return;
		}
		XMaterial matclicked = XMaterial.fromString((e.getClickedBlock().getType().toString()));
		if ((e.getAction() == Action.RIGHT_CLICK_BLOCK) && mat.equals(matclicked)) {
	      // The interact event fires once for each hand, so skipping the off hand keeps the prompt
	      // from showing twice.
	      if(e.getHand() == EquipmentSlot.OFF_HAND) {
	        return;
	      }
	      // An unregistered player is only registered and told so on this click; the code prompt
	      // comes on the next click.
	      if(!FileManager.getInstance().getData().getStringList("CodeList").contains(p.getName())) {
	    	  List<String> namen = FileManager.getInstance().getData().getStringList("CodeList");
	    	  namen.add(p.getName());
	        FileManager.getInstance().getData().set("CodeList", namen);
	        FileManager.getInstance().getData().set("Codes."+p.getName()+".Code", "1234");
	        FileManager.getInstance().saveData();
					MainUtil.sendMessage("Berichten.Algemeen.CodeNaKlikkenPC.NietIngesteld", p, null, null);
	        return;
	      }
				MainUtil.sendMessage("Berichten.Algemeen.CodeNaKlikkenPC.Instellen", p, null, null);
	      // Adding the player to inloglist makes onChat treat their next chat lines as code
	      // attempts.
	      Main.inloglist.add(p);
	    }
	}
	
	
	}
