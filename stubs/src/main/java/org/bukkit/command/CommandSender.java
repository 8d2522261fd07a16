// Stand-in for the Bukkit API: who runs a command, a player or the console.
package org.bukkit.command;

/**
 * Has no sendMessage, unlike Bukkit's CommandSender.
 */
public interface CommandSender {
}
