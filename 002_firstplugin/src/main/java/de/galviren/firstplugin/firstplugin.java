/*
 * A Bukkit plugin that keeps a config of five named resource-pack links plus an operator flag, and
 * answers the txtp command. onEnable builds the config before any command runs, so onCommand can
 * read the pack names and links from it. With no argument a player gets a usage list of the names.
 * With an argument they are sent the link of the first pack whose name contains it.
 */
package de.galviren.firstplugin;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class firstplugin extends JavaPlugin {
    
    /**
     * initConfig runs here, so the defaults exist in memory and on disk before any command reads
     * them.
     */
    public void onEnable(){
        // Aufgeführte Methoden werden beim starten ausgeführt.
        this.initConfig();
        System.out.println("[Texturepacker] Plugin loaded!");
    }
    
    public void onDisable(){
        // Aufgeführte Methoden werden beim beenden ausgeführt.
        
    }
   
    
    /**
     * reloadConfig reads any existing file first. Then addDefault with copyDefaults(true) fills in
     * only the keys that are missing, so values an admin edited survive, and saveConfig writes the
     * merged result.
     */
    private void initConfig() {
        
    // The data folder has to exist, or saveConfig has nowhere to write the file.
    if(!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }
        // Load the config
        this.reloadConfig();
        // Set standard values if they dont exist
        
        
        getConfig().addDefault("#", "To add texturepacks, right click the download button (on mediafire) and press Q. Then a Console will appere and you have to right click at the rightest Text in the DOM editor. Click 'Edit HTMl' and seach for a link. Copy it and paste it to the pack you want to. Add a Name and done!");
        // The "#" and " " keys become ordinary config entries holding the help text, not YAML
        // comments.
        getConfig().addDefault(" ", " ");
        
        // The flag is stored as the string "false", and onCommand tests it with contains("true"),
        // so any value with that text in it turns the operator check on.
        getConfig().addDefault("RequireOp", "false");
        // Each txtpackN pair is used together: the name is matched against the player's argument,
        // and the path is the URL sent to the client.
        getConfig().addDefault("txtpack1.name", "bdcraft");
        getConfig().addDefault("txtpack1.path", "http://files.example/plugin/PureBDcraft%20%2064x%20MC18.zip");
        getConfig().addDefault("txtpack2.name", "sapix");
        getConfig().addDefault("txtpack2.path", "http://files.example/plugin/[1.8]%20SapixCraft%20Original%2032x.zip");
        getConfig().addDefault("txtpack3.name", "smoothe");
        getConfig().addDefault("txtpack3.path", "http://files.example/plugin/Smoothelium+%28%2328%29.zip");
        getConfig().addDefault("txtpack4.name", "pastel");
        getConfig().addDefault("txtpack4.path", "http://files.example/plugin/Pastel%20Pack%20%5BGreen%5D.zip");
        getConfig().addDefault("txtpack5.name", "thefind");
        getConfig().addDefault("txtpack5.path", "http://files.example/plugin/TheFind1.8.4%20V2.zip");
        
        // Config will be create with defaults
        getConfig().options().copyDefaults(true); 
        saveConfig();
}
    
    

    /**
     * Every branch ends at the single return true, so Bukkit never prints the command's usage
     * text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Überprüfung ob Befehlt "txtp" ist.
        if(cmd.getName().equalsIgnoreCase("txtp")) {
        String prefix = ChatColor.BLUE + "[Texturepacker] ";
            if(sender instanceof Player) {
                Player p = (Player) sender;
                
                if(getConfig().getString("RequireOp").contains("true") && !p.isOp()) {
                    p.sendMessage(prefix + ChatColor.RED + " Sorry! This Command is only for Operators...");
                }
                else { 
                    // All ten values are read from the in-memory config on every call, after the
                    // operator check has passed.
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
                    
                    if(args.length == 0) { //    /txtp 
                        //Keine Texturepack angegeben
                        p.sendMessage(ChatColor.BLUE + " ");
                        p.sendMessage(prefix + ChatColor.RED + "------Texturepacker------");
                        p.sendMessage(prefix + ChatColor.RED + "        by SampleDev");
                        p.sendMessage(prefix + ChatColor.GREEN + "Usuage: /txtp <texturepack>");
                        p.sendMessage(prefix);
                        p.sendMessage(prefix + ChatColor.GREEN + "These Texturepacks are availble:");
                        p.sendMessage(prefix + ChatColor.YELLOW + txtp1name + ", " + txtp2name + ", " + txtp3name + ", "+ txtp4name + ", " + txtp5name);
                        p.sendMessage(prefix + ChatColor.RED + "------(:               :)------");
                    
                    
                    }

                    else if(txtp1name.contains(args[0])) {
                        // setResourcePack asks the player's client to download and apply the pack
                        // from the configured link.
                        p.setResourcePack(txtp1link);
                    }
                    else if(txtp2name.contains(args[0])) {
                        p.setResourcePack(txtp2link);
                    }
                    else if(txtp3name.contains(args[0])) {
                        p.setResourcePack(txtp3link);
                    }
                    else if(txtp4name.contains(args[0])) {
                        p.setResourcePack(txtp4link);
                    }
                    else if(txtp5name.contains(args[0])) {
                        p.setResourcePack(txtp5link);
                    }
                    else
                    {
                        // Reached only when none of the five names contains the argument.
                        p.sendMessage(prefix + ChatColor.DARK_RED + "The Texturepack '" + args[0] + "' is not on the List!");
                    }
                }
                
            //Ausgabe der Konsole
    }
    else
    {
    // Senders that are not players, such as the console, get this line on standard output instead
    // of a chat message, with the color codes printed as they are.
    System.out.println(prefix + ChatColor.RED + " This Command is just for Players!");
    }
    }
    return true;
    }
}
