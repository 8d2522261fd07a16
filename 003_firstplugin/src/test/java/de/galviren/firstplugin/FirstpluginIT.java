/*
 * Checks plug-in 003 end to end. Each ServerRun.run starts a new server process on the copied jar,
 * types console lines and returns all printed output, while config.yml persists in the test's
 * temporary plugins folder. Besides packs, op checks, remote sending and updates, the tests switch
 * the language setting from en to de and expect every message, including the update's loaded line,
 * in German. Players last for one run, so each run joins them again.
 */
package de.galviren.firstplugin;

import static org.bukkit.ServerRun.count;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.ServerRun;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plug-in 003's jobs, run on the stand-in server as its users run them. */
class FirstpluginIT {
    private static final String SAPIX = "http://packs.example/plugin/[1.8]%20SapixCraft%20Original%2032x.zip";
    private static final String PASTEL = "http://packs.example/plugin/Pastel%20Pack%20%5BGreen%5D.zip";

    @TempDir
    Path plugins;
    ServerRun server;

    @BeforeEach
    void copyPlugin() throws Exception {
        server = new ServerRun(plugins);
    }

    @Test
    void firstStartWritesEveryDefaultAndEditedValuesAreKept() throws Exception {
        server.run();
        // The two language keys follow the three settings and come before txtpack1 through
        // txtpack15.
        List<String> keys = new ArrayList<>(List.of("#", " ", "RequireOp", "GiveRemoteTipp", "AutoDownload",
                "language", "Available_Languages"));
        for (int i = 1; i <= 15; i++) {
            keys.add("txtpack" + i);
        }
        assertEquals(keys, server.configKeys());
        server.edit(SAPIX, "http://edited.example/sapix.zip");
        assertTrue(server.run("join p1", "p1: /txtp sapix").contains("[p1] resource pack: http://edited.example/sapix.zip"));
        assertTrue(Files.readString(server.config()).contains("path: http://edited.example/sapix.zip"));
    }

    @Test
    void listShowsUsageAndPacksAndPlaysTheEndermanSound() throws Exception {
        String out = server.run("join p1", "p1: /txtp");
        assertTrue(out.contains("[p1] [Texturepacker] ------Texturepacker------"), out);
        assertTrue(out.contains("[p1] [Texturepacker] Usuage: /txtp [texturepack] [name]"), out);
        assertTrue(out.contains("[p1] [Texturepacker] bdcraft, sapix, smoothe, pastel, thefind, empty, "), out);
        // This plug-in plays ENDERMAN_TELEPORT rather than ENTITY_ENDERMEN_TELEPORT, and the
        // server's Sound enum holds both names.
        assertTrue(out.contains("[p1] sound: ENDERMAN_TELEPORT"), out);
    }

    @Test
    void choosingSendsThePackAndAnUnknownNameIsNotOnTheList() throws Exception {
        String out = server.run("join p1", "p1: /txtp sapix", "p1: /txtp nope");
        assertTrue(out.contains("[p1] resource pack: " + SAPIX), out);
        // English error messages in this plug-in end with ":(".
        assertTrue(out.contains("[p1] [Texturepacker] The Texturepack 'nope' is not on the List!:("), out);
        assertEquals(1, count(out, "resource pack:"), out);
    }

    @Test
    void sendsToAnotherPlayerWithTheTipAndNotToAnOfflineOne() throws Exception {
        // The matched block fixes the order: p2 gets the pack, then p1 hears the anvil sound and
        // reads the tip.
        String out = server.run("join p1", "join p2", "p1: /txtp pastel p2", "p1: /txtp pastel ghost");
        assertTrue(out.contains("[p2] resource pack: " + PASTEL + "\n[p1] sound: ANVIL_LAND\n"
                + "[p1] Warning/Tipp: The player must have accepted auto downloading!"), out);
        assertTrue(out.contains("[p1] [Texturepacker] The Player 'ghost' is not online!:("), out);
        // The offline name sends nothing, so only one pack line appears.
        assertEquals(1, count(out, "resource pack:"), out);
    }

    @Test
    void requireOpRefusesPlayersUntilTheyAreOp() throws Exception {
        server.run();
        server.edit("RequireOp: 'false'", "RequireOp: 'true'");
        String out = server.run("join p1", "p1: /txtp sapix", "op p1", "p1: /txtp sapix");
        assertTrue(out.contains("[p1] [Texturepacker]  Sorry! This Command is only for Operators..."), out);
        assertEquals(1, count(out, "resource pack:"), out);
        assertTrue(out.indexOf("Sorry") < out.indexOf("resource pack:"), out);
    }

    @Test
    void consoleIsToldTheCommandIsForPlayers() throws Exception {
        assertTrue(server.run("txtp").contains("This Command is just for Players!"));
    }

    @Test
    void languageDeSpeaksGerman() throws Exception {
        server.run();
        // Both edits need the file written by the empty run, and edit throws unless "language: en"
        // is present, which proves en is the default.
        server.edit("language: en", "language: de");
        server.edit("RequireOp: 'false'", "RequireOp: 'true'");
        // The first /txtp is refused because p1 is not op yet. After op, the list, the unknown
        // pack, the send to p2, the offline ghost and the console's txtp each print one of the
        // German lines checked below.
        String out = server.run("join p1", "join p2", "p1: /txtp", "op p1", "p1: /txtp", "p1: /txtp nope",
                "p1: /txtp pastel p2", "p1: /txtp pastel ghost", "txtp");
        // No updater.url is set, so the game version is null here as well.
        assertTrue(out.contains("[Texturepacker] Plugin für Minecraft version null geladen!!"), out);
        assertTrue(out.contains("[p1] [Texturepacker]  Dieser Befehl ist nur für Op(eratoren)!"), out);
        assertTrue(out.contains("[p1] [Texturepacker] Befehl: /txtp [Texturepacket] [Name]"), out);
        assertTrue(out.contains("[p1] [Texturepacker] Diese Packete sind verfügbar:"), out);
        assertTrue(out.contains("[p1] [Texturepacker] Das Texturenpacket 'nope' ist nicht auf der Liste!:("), out);
        assertTrue(out.contains("[p1] Warnung/Tipp: Der Spieler sollte AutoDownloading angeklickt haben!"), out);
        assertTrue(out.contains("[p1] [Texturepacker] Der Spieler 'ghost' ist nicht online!:("), out);
        assertTrue(out.contains("Dieser Befehl ist nur für Spieler gedacht!"), out);
        // No English text appears anywhere in the output once the language is de.
        assertFalse(out.contains("Usuage") || out.contains("Sorry") || out.contains("Warning/Tipp"), out);
    }

    @Test
    void autoDownloadFetchesOnlyANewerFileAndSaysSoInTheLanguage() throws Exception {
        String out = server.run();
        assertTrue(out.contains("[Updater] The update check failed"), out);
        assertTrue(out.contains("[Texturepacker] Plugin for null loaded!"), out);

        byte[] newer = "plug-in v1.0.1".getBytes();
        // The last listed file is v1.0.1, so it is downloaded only if 1.0.1 is newer than
        // plugin.yml's version. The German loaded line then names game version 1.20.4.
        server.serveLatestFile("1.0.1", "1.20.4", newer);
        server.edit("language: en", "language: de");
        assertTrue(server.run().contains("[Texturepacker] Plugin für Minecraft version 1.20.4 geladen!!"));
        Path update = plugins.resolve("update/003_firstplugin.jar");
        assertArrayEquals(newer, Files.readAllBytes(update));

        // A latest version of 1.0 is not newer, so nothing is written to update again.
        Files.delete(update);
        server.serveLatestFile("1.0", "1.20.4", newer);
        server.run();
        assertFalse(Files.exists(update));

        // With AutoDownload off, the German loaded message carries no version and no Updater line
        // is printed.
        server.edit("AutoDownload: 'true'", "AutoDownload: 'false'");
        out = server.run();
        assertTrue(out.contains("[Texturepacker] Plugin geladen!"), out);
        assertFalse(out.contains("Updater"), out);
    }
}
