// Stand-in for the Bukkit API: an online player; what the server would send to the game client is printed.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private boolean op;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Location getLocation() {
        return new Location();
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    /**
     * Location, volume and pitch are ignored here, whereas Bukkit plays the sound at that place
     * with them.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound: " + sound);
    }

    public void setResourcePack(String url) {
        System.out.println("[" + name + "] resource pack: " + url);
    }
}
