// Stand-in for the Bukkit API: the base of a plug-in, set up by the stand-in server (org.bukkit.Server).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private Server server;
    private File file;
    private File dataFolder;
    private String version;
    private FileConfiguration config;

    /** Called by the server before onEnable, with what it read from plugin.yml. */
    public final void init(Server server, File file, File dataFolder, String version) {
        this.server = server;
        this.file = file;
        this.dataFolder = dataFolder;
        this.version = version;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // This reload reads only the data folder's file, whereas Bukkit's reloadConfig also takes
        // defaults from the config.yml inside the jar.
        config = new FileConfiguration();
        try {
            config.load(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            System.out.println("Could not load config.yml: " + e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            System.out.println("Could not save config.yml: " + e);
        }
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public File getFile() {
        return file;
    }

    public Server getServer() {
        return server;
    }

    /** The version in plugin.yml. */
    public String getVersion() {
        return version;
    }
}
