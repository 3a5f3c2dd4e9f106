/*
 * Handles the computer command, which Main registers under a name set in the config. With no
 * arguments, a player with "Computer.pccommand" starts the same code login that clicking the
 * computer block starts. "mailclear" deletes the sender's stored mails, and "setcode <number>"
 * stores a new numeric code. Every form first requires "Computer.command".
 */
package nl.ObmeRa.MtPC;

import java.util.List;

import nl.ObmeRa.MtPC.others.FileManager;
import nl.ObmeRa.MtPC.others.MainUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class Executor extends BukkitCommand {
	
    /**
     * The name is the configured command string that Main passes in; description is the field
     * inherited from Bukkit's Command.
     */
    public Executor(String name) {
        super(name);
        this.description = "Het Computer menu commando!";
    }
    
    
    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
    	// Messages go through MainUtil.sendMessage, which takes a Player, so non-player senders
    	// get no reply in any branch.
    	if(!sender.hasPermission("Computer.command")) {
  		  if(sender instanceof Player) {
  			  Player p = (Player)sender;
				MainUtil.sendMessage("Berichten.Algemeen.GeenPermissie", p, null, null);
  		  }
    		return true;
  	  }
    	if(args.length == 0) {
  		  // The login flow needs a player who can type in chat, so other senders return silently.
  		  if(!(sender instanceof Player)) { return true; }
  		  Player p = (Player)sender;
  		if(p.hasPermission("Computer.pccommand")) {
	      // Follows the same steps as right-clicking the computer block: an unregistered player is
	      // registered with "1234", and only a registered player enters Main.inloglist.
	      if(!FileManager.getInstance().getData().getStringList("CodeList").contains(p.getName())) {
	    	  List<String> namen = FileManager.getInstance().getData().getStringList("CodeList");
	    	  namen.add(p.getName());
	    	  FileManager.getInstance().getData().set("CodeList", namen);
	        FileManager.getInstance().getData().set("Codes."+p.getName()+".Code", "1234");
	        FileManager.getInstance().saveData();
					MainUtil.sendMessage("Berichten.Algemeen.CodeNaKlikkenPC.NietIngesteld", p, null, null);
	        return true;
	      }
				MainUtil.sendMessage("Berichten.Algemeen.CodeNaKlikkenPC.Instellen", p, null, null);
	      Main.inloglist.add(p);
    		return true;
  		}
			MainUtil.sendMessage("Berichten.Algemeen.GeenPermissie", p, null, null);
  		return false;
    	}else if(args.length == 1) {
    		// Without the "Computer.clearmail" permission, or with any other single argument,
    		// execution falls through to the final return false.
    		if(args[0].equalsIgnoreCase("mailclear") && sender.hasPermission("Computer.clearmail")) {
          if(FileManager.getInstance().getData().getStringList("Mails."+sender.getName()) == null || FileManager.getInstance().getData().getStringList("Mails."+sender.getName()).isEmpty()) {
          	if(sender instanceof Player) {
          		Player p = (Player)sender;
 						MainUtil.sendMessage("Berichten.Algemeen.Mail.InboxLeeg", p, null, null);
          	}
     			return true;
          }
          // Setting the path to null removes the recipient's mail list from the data file.
          FileManager.getInstance().getData().set("Mails."+sender.getName(), null);
          FileManager.getInstance().saveData();
        	if(sender instanceof Player) {
        		Player p = (Player)sender;
				MainUtil.sendMessage("Berichten.Algemeen.Mail.InboxGeleegd", p, null, null);
      		}
  			return true;
    		}
    	}else if(args.length == 2 && args[0].equalsIgnoreCase("setcode")) {
        // An unregistered sender is registered with "1234" and the requested code is not stored,
        // so the command must be run again.
        if(!FileManager.getInstance().getData().getStringList("CodeList").contains(sender.getName())) {
        	if(sender instanceof Player) {
        		Player p = (Player)sender;
							MainUtil.sendMessage("Berichten.Algemeen.NietInStandaardLijst", p, null, null);
        	}
	    	  List<String> namen = FileManager.getInstance().getData().getStringList("CodeList");
	    	  namen.add(sender.getName());
	        FileManager.getInstance().getData().set("CodeList", namen);
	        FileManager.getInstance().getData().set("Codes."+sender.getName()+".Code", "1234");	
	        FileManager.getInstance().saveData();
	        return true;
        }
			Integer code = 0;
			try {
				// Only whole numbers that fit in an int are accepted, and the parsed value is
				// stored as text. For example, "0042" is saved as "42" and "-5" as "-5".
				code = Integer.valueOf(args[1]);
      }catch(java.lang.NumberFormatException e) {
      	if(sender instanceof Player) {
      		Player p = (Player)sender;
					MainUtil.sendMessage("Berichten.Algemeen.AlleenNummers", p, null, null);
      	}
      	return true;
      }
      FileManager.getInstance().getData().set("Codes."+sender.getName()+".Code", code.toString());
      FileManager.getInstance().saveData();
    	if(sender instanceof Player) {
    		Player p = (Player)sender;
				MainUtil.sendMessage("Berichten.Algemeen.CodeInstellen.Gelukt", p, code.toString(), null);
    	}
      return true;
    	}
    	// Reached for three or more arguments, for two arguments whose first is not "setcode", and
    	// for a refused "mailclear".
    	return false;
    }
}
