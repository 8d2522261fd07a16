// Stand-in for the Minecraft server: loads one plug-in, then reads console lines from standard input.
// Start: java -jar stubs/target/server.jar <plug-in jar or classes folder>
//   join NAME            NAME comes online
//   op NAME              NAME becomes an operator
//   NAME: /COMMAND ARGS  NAME runs a command
//   stop                 ends the server; any other line is a command that the console runs
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
    };
    private JavaPlugin plugin;
    private Map<?, ?> commands;

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public static void main(String[] args) throws Exception {
        File file = new File(args[0]).getAbsoluteFile();
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Server server = new Server();
        server.commands = description.get("commands") instanceof Map ? (Map<?, ?>) description.get("commands") : Map.of();
        server.plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        File dataFolder = new File(file.getParentFile(), (String) description.get("name"));
        server.plugin.init(server, file, dataFolder, String.valueOf(description.get("version")));
        server.plugin.onEnable();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            server.consoleLine(line.trim());
        }
        server.plugin.onDisable();
    }

    private void consoleLine(String line) {
        String[] words = line.split("\\s+", 2);
        if (words.length == 2 && words[0].equals("join")) {
            players.put(words[1].toLowerCase(Locale.ROOT), new Player(words[1]));
        } else if (words.length == 2 && words[0].equals("op")) {
            Player player = online(words[1]);
            if (player != null) {
                player.setOp(true);
                System.out.println("Made " + player.getName() + " a server operator");
            }
        } else if (words.length == 2 && words[0].endsWith(":")) {
            Player player = online(words[0].substring(0, words[0].length() - 1));
            if (player != null) {
                dispatch(player, words[1]);
            }
        } else if (!line.isEmpty()) {
            dispatch(console, line);
        }
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            System.out.println(name + " is not online");
        }
        return player;
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split("\\s+");
        String name = words[0].toLowerCase(Locale.ROOT);
        if (!commands.containsKey(name)) {
            System.out.println("Unknown command");
            return;
        }
        try {
            // This server ignores the boolean that onCommand returns, whereas in Bukkit a false
            // result makes the server send the command's usage from plugin.yml.
            plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            System.out.println("An internal error occurred while attempting to perform this command: " + e);
        }
    }
}
