// Stand-in for the Bukkit API (no registry serves it): only the sounds that the plug-ins play.
package org.bukkit;

public enum Sound {
    ENDERMAN_TELEPORT, ANVIL_LAND, ENTITY_ENDERMEN_TELEPORT, BLOCK_ANVIL_LAND
}
