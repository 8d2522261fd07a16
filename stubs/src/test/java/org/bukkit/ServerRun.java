// Test helper for the plug-in modules: starts the stand-in server on a copy of the built plug-in jar,
// as a user does (console lines in, printed lines out), and serves the Updater's files service.
package org.bukkit;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class ServerRun {
    private final Path plugins;
    private final Path jar;
    private String updaterUrl;

    /** Copies the plug-in jar into plugins, the server's plugins folder. */
    public ServerRun(Path plugins) throws IOException {
        Path built = Path.of(System.getProperty("plugin.jar"));
        this.plugins = plugins;
        this.jar = Files.copy(built, plugins.resolve(built.getFileName()));
    }

    /** Starts the server, types the lines at its console, and returns all that it printed. */
    public String run(String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Dfile.encoding=UTF-8"));
        if (updaterUrl != null) {
            command.add("-Dupdater.url=" + updaterUrl);
        }
        command.addAll(List.of("-jar", System.getProperty("server.jar"), jar.toString()));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                in.write(line + "\n");
            }
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    public Path config() {
        return plugins.resolve("Texturepacker/config.yml");
    }

    /** The top-level keys of config.yml, in order. */
    public List<String> configKeys() throws IOException {
        Map<String, Object> config = new Yaml().load(Files.readString(config()));
        return new ArrayList<>(config.keySet());
    }

    /** Edits config.yml as a user does. */
    public void edit(String from, String to) throws IOException {
        String config = Files.readString(config());
        if (!config.contains(from)) {
            throw new IllegalArgumentException("config.yml has no " + from);
        }
        Files.writeString(config(), config.replace(from, to));
    }

    /** Serves project 102861's files, an old one and then the latest, named "Texturepacker v" + version,
     *  whose download is content; the next runs point updater.url at it. */
    public void serveLatestFile(String version, String gameVersion, byte[] content) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        byte[] list = ("[{\"name\": \"Texturepacker v0.1\", \"downloadUrl\": \"" + base + "/old.jar\", \"gameVersion\": \"1.8\"},"
                + " {\"name\": \"Texturepacker v" + version + "\", \"downloadUrl\": \"" + base + "/latest.jar\","
                + " \"gameVersion\": \"" + gameVersion + "\"}]").getBytes(StandardCharsets.UTF_8);
        http.createContext("/", exchange -> {
            String asked = exchange.getRequestURI().toString();
            byte[] body = asked.equals("/files?projectIds=102861") ? list : asked.equals("/latest.jar") ? content : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
        updaterUrl = base + "/files";
    }

    public static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
