// Replacement for the Updater library that plug-ins copy in as source; no registry serves it.
// It asks the files service at the system property updater.url for the project's files (a JSON
// array, oldest first) and downloads the latest into the server's update folder when it is newer.
package net.gravitydevelopment.updater;

import com.google.gson.Gson;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
    public enum UpdateType {
        /** Download the latest file when it is newer than the plug-in. */
        DEFAULT
    }

    private String latestGameVersion;

    /**
     * Checks at once on the calling thread, unlike the library, which starts a thread and makes
     * getLatestGameVersion wait for it.
     */
    public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
        try {
            String url = System.getProperty("updater.url");
            if (url == null) {
                throw new IOException("the system property updater.url is not set");
            }
            ProjectFile[] files;
            try (Reader in = new InputStreamReader(new URL(url + "?projectIds=" + id).openStream(), StandardCharsets.UTF_8)) {
                files = new Gson().fromJson(in, ProjectFile[].class);
            }
            ProjectFile latest = files[files.length - 1];
            String[] words = latest.name.split(" ");
            String version = words[words.length - 1].replaceFirst("^[vV]", "");
            if (type == UpdateType.DEFAULT && isNewer(version, plugin.getVersion())) {
                File update = new File(new File(plugin.getDataFolder().getParentFile(), "update"), file.getName());
                if (announce) {
                    System.out.println("[Updater] Downloading " + latest.name + " to " + update);
                }
                update.getParentFile().mkdirs();
                try (InputStream in = new URL(latest.downloadUrl).openStream()) {
                    Files.copy(in, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            latestGameVersion = latest.gameVersion;
        } catch (Exception e) {
            System.out.println("[Updater] The update check failed: " + e);
        }
    }

    /** The latest file's game version, or null when the check failed. */
    public String getLatestGameVersion() {
        return latestGameVersion;
    }

    /** Compares dotted versions number by number; a missing number counts as 0. */
    private static boolean isNewer(String latest, String current) {
        String[] a = latest.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static class ProjectFile {
        String name;
        String downloadUrl;
        String gameVersion;
    }
}
