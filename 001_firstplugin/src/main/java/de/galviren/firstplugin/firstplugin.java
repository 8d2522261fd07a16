/*
 * Keeps a config file with up to fifteen named resource-pack links and serves a /txtp command that
 * lists the names, applies a pack to the sender, or sends one to another online player. onEnable
 * first writes any missing config defaults and then, when the AutoDownload option contains "true",
 * creates an Updater before logging a load message. onCommand reads every name/link pair from the
 * loaded config on each call. Options are stored as strings and tested with contains("true")
 * rather than parsed as booleans.
 */
package de.galviren.firstplugin;

import net.gravitydevelopment.updater.Updater;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Has no fields; all state lives in the plugin's config, which both onEnable and onCommand read
 * through getConfig.
 */
public class firstplugin extends JavaPlugin {	
	@Override
	public void onEnable() {
		// Runs before the AutoDownload check so that key already has a value on a first start with
		// no config file.
		initConfig();		
		if (getConfig().getString("AutoDownload").contains("true")){
		// Passes the plugin's own jar from getFile as the file the update check works against.
		final Updater updater = new Updater(this, 102861, this.getFile(), Updater.UpdateType.DEFAULT, true);
		System.out.println("[Texturepacker] Plugin for " + updater.getLatestGameVersion() + " loaded!");
		} else {
			System.out.println("[Texturepacker] Plugin loaded!");	
		}
	}	
	@Override
	public void onDisable() {

	}

	/**
	 * Creates the data folder, loads config.yml, registers defaults and saves, so any key the file
	 * lacks is written out while values already present are kept.
	 */
	private void initConfig() {
		if (!this.getDataFolder().exists())
			this.getDataFolder().mkdirs();
		// Loads from disk before the defaults are added, so the defaults attach to the fresh copy
		// that is later saved.
		this.reloadConfig();
		// The "#" and " " keys are written as ordinary entries, one holding a note and one a
		// blank.
		this.getConfig().addDefault("#", "To add Texturepacks, go to  Dropbox and get the public link OF the texturepackfile!");
		this.getConfig().addDefault(" ", " ");
		// These flags are strings; each is later tested with contains("true").
		this.getConfig().addDefault("RequireOp", "false");
		this.getConfig().addDefault("GiveRemoteTipp", "true");
		this.getConfig().addDefault("AutoDownload", "true");
		// Slot N pairs txtpackN.name with txtpackN.path; slots 6 to 15 default to the word "empty"
		// for both.
		this.getConfig().addDefault("txtpack1.name", "bdcraft");
		this.getConfig().addDefault("txtpack1.path", "http://packs.example/plugin/PureBDcraft%20%2064x%20MC18.zip");
		this.getConfig().addDefault("txtpack2.name", "sapix");
		this.getConfig().addDefault("txtpack2.path", "http://packs.example/plugin/[1.8]%20SapixCraft%20Original%2032x.zip");
		this.getConfig().addDefault("txtpack3.name", "smoothe");
		this.getConfig().addDefault("txtpack3.path", "http://packs.example/plugin/Smoothelium+%28%2328%29.zip");
		this.getConfig().addDefault("txtpack4.name", "pastel");
		this.getConfig().addDefault("txtpack4.path", "http://packs.example/plugin/Pastel%20Pack%20%5BGreen%5D.zip");
		this.getConfig().addDefault("txtpack5.name", "thefind");
		this.getConfig().addDefault("txtpack5.path", "http://packs.example/plugin/TheFind1.8.4%20V2.zip");
		this.getConfig().addDefault("txtpack6.name", "empty");
		this.getConfig().addDefault("txtpack6.path", "empty");
		this.getConfig().addDefault("txtpack7.name", "empty");
		this.getConfig().addDefault("txtpack7.path", "empty");
		this.getConfig().addDefault("txtpack8.name", "empty");
		this.getConfig().addDefault("txtpack8.path", "empty");
		this.getConfig().addDefault("txtpack9.name", "empty");
		this.getConfig().addDefault("txtpack9.path", "empty");
		this.getConfig().addDefault("txtpack10.name", "empty");
		this.getConfig().addDefault("txtpack10.path", "empty");
		this.getConfig().addDefault("txtpack11.name", "empty");
		this.getConfig().addDefault("txtpack11.path", "empty");
		this.getConfig().addDefault("txtpack12.name", "empty");
		this.getConfig().addDefault("txtpack12.path", "empty");
		this.getConfig().addDefault("txtpack13.name", "empty");
		this.getConfig().addDefault("txtpack13.path", "empty");
		this.getConfig().addDefault("txtpack14.name", "empty");
		this.getConfig().addDefault("txtpack14.path", "empty");
		this.getConfig().addDefault("txtpack15.name", "empty");
		this.getConfig().addDefault("txtpack15.path", "empty");
		// Makes the following saveConfig write default keys that the file lacks.
		this.getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Returns true on every path, so Bukkit never shows the command's usage text; commands other
	 * than txtp do nothing.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (command.getName().equalsIgnoreCase("txtp")) {
			String prefix = ChatColor.BLUE + "[Texturepacker] ";
			
			// A console or other non-player sender only gets a line on the server's standard
			// output.
			if (sender instanceof Player){
				Player p = (Player) sender;
				
				// The op check guards every form of the command, listing included.
				if (getConfig().getString("RequireOp").contains("true") && p.isOp() != true){
					p.sendMessage(prefix + ChatColor.RED + " Sorry! This Command is only for Operators...");
					
				} else {
					
			// All fifteen pairs are read on every call, so the command sees whatever the loaded
			// config holds at that moment.
			String txtp1name = getConfig().getString("txtpack1.name");
			String txtp1link = getConfig().getString("txtpack1.path");
			String txtp2name = getConfig().getString("txtpack2.name");
			String txtp2link = getConfig().getString("txtpack2.path");
			String txtp3name = getConfig().getString("txtpack3.name");
			String txtp3link = getConfig().getString("txtpack3.path");
			String txtp4name = getConfig().getString("txtpack4.name");
			String txtp4link = getConfig().getString("txtpack4.path");
			String txtp5name = getConfig().getString("txtpack5.name");
			String txtp5link = getConfig().getString("txtpack5.path");
			String txtp6name = getConfig().getString("txtpack6.name");
			String txtp6link = getConfig().getString("txtpack6.path");
			String txtp7name = getConfig().getString("txtpack7.name");
			String txtp7link = getConfig().getString("txtpack7.path");
			String txtp8name = getConfig().getString("txtpack8.name");
			String txtp8link = getConfig().getString("txtpack8.path");
			String txtp9name = getConfig().getString("txtpack9.name");
			String txtp9link = getConfig().getString("txtpack9.path");
			String txtp10name = getConfig().getString("txtpack10.name");
			String txtp10link = getConfig().getString("txtpack10.path");
			String txtp11name = getConfig().getString("txtpack11.name");
			String txtp11link = getConfig().getString("txtpack11.path");
			String txtp12name = getConfig().getString("txtpack12.name");
			String txtp12link = getConfig().getString("txtpack12.path");
			String txtp13name = getConfig().getString("txtpack13.name");
			String txtp13link = getConfig().getString("txtpack13.path");
			String txtp14name = getConfig().getString("txtpack14.name");
			String txtp14link = getConfig().getString("txtpack14.path");
			String txtp15name = getConfig().getString("txtpack15.name");
			String txtp15link = getConfig().getString("txtpack15.path");
			
			
			// With no arguments the sender gets a help block and the list of configured names.
			if (args.length == 0){
				p.sendMessage(ChatColor.BLUE + " ");
				p.sendMessage(prefix + ChatColor.RED + "------Texturepacker------");
				p.sendMessage(prefix + ChatColor.RED + "        by Jane Modder");
				p.sendMessage(prefix + ChatColor.GREEN + "Usuage: /txtp [texturepack] [name]");
				p.sendMessage(prefix);
				p.sendMessage(prefix + ChatColor.GREEN + "These Texturepacks are availble:");
				// Joins all fifteen names with ", ", leaving a trailing separator after the last;
				// slots still set to "empty" are listed too.
				p.sendMessage(prefix + ChatColor.YELLOW + txtp1name + ", " + txtp2name + ", " + txtp3name + ", " + txtp4name + ", " + txtp5name + ", " +
							  		  txtp6name + ", " + txtp7name + ", " + txtp8name + ", " + txtp9name + ", " + txtp10name + ", " +
						              txtp11name + ", " + txtp12name + ", " + txtp13name + ", " + txtp14name + ", " + txtp15name + ", " );
				p.sendMessage(prefix + ChatColor.RED + "------(:               :)------");
				// Plays at volume 11 and pitch 1, only for the sender.
				p.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_TELEPORT, 11, 1);					
					
			} else if (args.length == 1){
					// Matching is a case-sensitive substring test in slot order, and the first hit
					// wins: with the defaults, "s" does not occur in "bdcraft" but does in
					// "sapix", so slot 2's link is sent.
					if(txtp1name.contains(args[0])){
							p.setResourcePack(txtp1link);
						
					} else if (txtp2name.contains(args[0])){	
							p.setResourcePack(txtp2link);
												
					} else if (txtp3name.contains(args[0])){
							p.setResourcePack(txtp3link);
						
					} else if (txtp4name.contains(args[0])){
							p.setResourcePack(txtp4link);
					
					} else if (txtp5name.contains(args[0])){
							p.setResourcePack(txtp5link);
					
					} else if (txtp6name.contains(args[0])){
							p.setResourcePack(txtp6link);
				
					} else if (txtp7name.contains(args[0])){
							p.setResourcePack(txtp7link);
				
					} else if (txtp8name.contains(args[0])){
							p.setResourcePack(txtp8link);
					
					} else if (txtp9name.contains(args[0])){
							p.setResourcePack(txtp9link);
				
					} else if (txtp10name.contains(args[0])){
							p.setResourcePack(txtp10link);
				    
					} else if (txtp11name.contains(args[0])){
							p.setResourcePack(txtp11link);
					
					} else if (txtp12name.contains(args[0])){
							p.setResourcePack(txtp12link);
		 			
					} else if (txtp13name.contains(args[0])){
							p.setResourcePack(txtp13link);
						
					} else if (txtp14name.contains(args[0])){
							p.setResourcePack(txtp14link);
		 						
					} else if (txtp15name.contains(args[0])){
							p.setResourcePack(txtp15link);
		 						
					} else {
							// When no slot matches, the sender gets this message and no pack is
							// sent.
							p.sendMessage(prefix + ChatColor.DARK_RED + "The Texturepack '" + args[0] + "' is not on the List!");
					}
					
				} else  {
					// Two or more arguments: args[1] names the receiving player and any further
					// arguments are ignored.
					Player target =  getServer().getPlayer(args[1]);
					// The named player may be offline
					if (target == null){
						// Returns at once, so no pack lookup, sound or tip follows.
						p.sendMessage(prefix + ChatColor.DARK_RED + "The Player '" + args[1] + "' is not online!");
						return true;
					}
					// Uses the same slot-order substring match as the single-argument branch, but
					// sends the link to the target instead of the sender.
					if (txtp1name.contains(args[0])){
						target.setResourcePack(txtp1link);
					
					} else if (txtp2name.contains(args[0])){	
						target.setResourcePack(txtp2link);					
						
					} else if (txtp3name.contains(args[0])){
						target.setResourcePack(txtp3link);
					
					} else if (txtp4name.contains(args[0])){
						target.setResourcePack(txtp4link);
					
					} else if (txtp5name.contains(args[0])){
						target.setResourcePack(txtp5link);
				
					} else if (txtp6name.contains(args[0])){
						target.setResourcePack(txtp6link);
			
					} else if (txtp7name.contains(args[0])){
						target.setResourcePack(txtp7link);
					
					} else if (txtp8name.contains(args[0])){
						target.setResourcePack(txtp8link);
				
					} else if (txtp9name.contains(args[0])){
						target.setResourcePack(txtp9link);
			
					} else if (txtp10name.contains(args[0])){
						target.setResourcePack(txtp10link);
			 
					} else if (txtp11name.contains(args[0])){
						target.setResourcePack(txtp11link);
				
					} else if (txtp12name.contains(args[0])){
						target.setResourcePack(txtp12link);
	 			
					} else if (txtp13name.contains(args[0])){
						target.setResourcePack(txtp13link);
					
					} else if (txtp14name.contains(args[0])){
						target.setResourcePack(txtp14link);
	 					
					} else if (txtp15name.contains(args[0])){
						target.setResourcePack(txtp15link);
	 					
					} else {
						p.sendMessage(prefix + ChatColor.DARK_RED + "The Texturepack '" + args[0] + "' is not on the List!");
						// Returns early so the confirmation sound and tip below play only after a
						// pack was actually sent.
						return true;
					}
					// Confirms to the sender, not the target, with an anvil sound at volume 10.
					p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_LAND, 10, 1);
					// The tip is shown only when GiveRemoteTipp contains "true", reminding the
					// sender that the target's client must accept server resource packs.
					if (getConfig().getString("GiveRemoteTipp").contains("true")){					
					p.sendMessage(ChatColor.GRAY + "Warning/Tipp: The player must have accepted auto downloading!");
					}
				}
					
					
				}
					
				}else {
				// Goes to standard output rather than to the sender.
				System.out.println("This Command is just for Players!");
				}
		}
		return true;
	}

}
