/*
 * Builds chat text and GUI items from the plugin's config and messages files, which it reads
 * through the FileManager singleton. The message methods take a template (by key or as raw text),
 * turn '&' colour codes into colours, and fill its angle-bracket placeholders. GUIItemGetter and
 * GUIItemBuilder read the same Instellingen.GUIItems.<type> section and return null when its
 * Material entry is missing.
 */
package nl.ObmeRa.MtPC.others;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MainUtil {

	public static void sendCommandHelp(CommandSender sender){
		String customcommand = FileManager.getInstance().getConfig().getString("Opties.StatusCommand");
		for(String msg : FileManager.getInstance().getConfig().getStringList("Commands")){
			// Each '&' becomes '§', the section sign the game reads as the start of a colour code.
			sender.sendMessage(msg.replaceAll("<CustomCommand>", customcommand).replaceAll("&", "§"));
		}
		
	}
	
	public static String getMessage(String key, String replacement, Player player){
		String message = FileManager.getInstance().getMessages().getString(key);
		String colored = ChatColor.translateAlternateColorCodes('&', message);
		if(player != null){
		// <Speler> is filled before the catch-all pattern below runs, so the player name takes it
		// and the replacement does not.
		colored = colored.replaceAll("<Speler>", player.getName());
		}
		if(replacement != null){
		 // The lazy pattern matches each <...> tag on its own, and every tag left gets the same
		 // value. For example, "Hi <Speler>, <Tijd>" with player null and replacement "5" gives
		 // "Hi 5, 5". quoteReplacement keeps any '$' or '\' in the value literal.
		 colored = colored.replaceAll("<(.*?)>", Matcher.quoteReplacement(replacement));
		}
		return colored;
	}
	
	public static String getMessageWithout(String text, String replacement, Player player){
		// Works like getMessage, but the template is given text instead of a key looked up in the
		// messages file.
		String colored = ChatColor.translateAlternateColorCodes('&', text);
		if(player != null){
		colored = colored.replaceAll("<Speler>", player.getName());
		}
		if(replacement != null){
		 colored = colored.replaceAll("<(.*?)>", Matcher.quoteReplacement(replacement));
		}
		return colored;
	}
	
	
	
	public static void sendMessage(String key, Player sender, String replacement, Player player){
		String message = FileManager.getInstance().getMessages().getString(key);
		// The player argument only fills <Speler>; the finished text goes to sender.
		String colored = ChatColor.translateAlternateColorCodes('&', message);
		if(player != null){
		colored = colored.replaceAll("<Speler>", player.getName());
		}
		if(replacement != null){
		 colored = colored.replaceAll("<(.*?)>", Matcher.quoteReplacement(replacement));
		}
		sender.sendMessage(colored);
	}
	
	public static XMaterial GUIItemGetter(String type) throws IllegalArgumentException, NullPointerException{
		// Returns null when the material path is absent; callers compare with xmat.equals(...).
		if(!FileManager.getInstance().getConfig().contains("Instellingen.GUIItems." + type + ".Material")){ return null; }
		String mat = FileManager.getInstance().getConfig().getString("Instellingen.GUIItems." + type + ".Material");
		return XMaterial.fromString(mat);
	}
	
	public static ItemStack GUIItemBuilder(String type) throws IllegalArgumentException, NullPointerException{
		if(!FileManager.getInstance().getConfig().contains("Instellingen.GUIItems." + type + ".Material")){ return null; }
		String mat = FileManager.getInstance().getConfig().getString("Instellingen.GUIItems." + type + ".Material");
		ItemStack stack = XMaterial.fromString(mat).parseItem();
		ItemMeta meta = stack.getItemMeta();
		// Naam and each Lores line are formatted through ColourUtils before they are set on the
		// meta.
		meta.setDisplayName(ColourUtils.format(FileManager.getInstance().getConfig().getString("Instellingen.GUIItems." + type + ".Naam")));
		ArrayList<String> lore = new ArrayList<>();
		for(String line : FileManager.getInstance().getConfig().getStringList("Instellingen.GUIItems." + type + ".Lores")){
		lore.add(ColourUtils.format(line));
		}
		meta.setLore(lore);
		stack.setItemMeta(meta);
		return stack;
	}
	
	/**Bouwt een message op. 
	 * 
	 * @param pathinmessages        Path in het messages.yml 
	 * @param replacelist             een HashMap met String , String .. Met <replace> , vervangen
	 * @return                                   het bericht
	 */
	public static String MessageBuilder(String pathinmessages , HashMap<String, String> replacelist){
		// A missing path returns null rather than an empty string.
		if(!FileManager.getInstance().getMessages().contains(pathinmessages)){ return null; }
		String message = FileManager.getInstance().getMessages().getString(pathinmessages);
		Iterator <Map.Entry<String, String>> it = replacelist.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry<String, String> pair = it.next();
	        // String.replace is literal rather than regex and changes every occurrence of the key,
	        // so "<a>-<a>" with <a>=1 gives "1-1".
	        if(message.contains(pair.getKey())){
	        	// HashMap order is unspecified, so a value that holds another key may or may not be replaced.
	        	message = message.replace(pair.getKey(), pair.getValue());
	        }
	    }
		// Colours are applied after the substitutions, so colour codes inside the values are also
		// formatted.
		message = ColourUtils.format(message);
		return message;
		
	}
}
