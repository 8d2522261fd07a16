// Stand-in for the Bukkit API: a place in the world, only handed from a player to playSound.
package org.bukkit;

public class Location {
}
