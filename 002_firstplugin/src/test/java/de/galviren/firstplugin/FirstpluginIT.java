/*
 * Checks plug-in 002 end to end. Each ServerRun.run starts a new server process on the copied jar,
 * types the given lines and returns the printed output, while config.yml persists in the test's
 * temporary plugins folder. The tests show a config with RequireOp and five packs, a /txtp that
 * takes only a pack name, and a pack list that plays no sound.
 */
package de.galviren.firstplugin;

import static org.bukkit.ServerRun.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.bukkit.ServerRun;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plug-in 002's jobs, run on the stand-in server as its users run them. */
class FirstpluginIT {
    private static final String SAPIX = "http://files.example/plugin/[1.8]%20SapixCraft%20Original%2032x.zip";

    @TempDir
    Path plugins;
    ServerRun server;

    @BeforeEach
    void copyPlugin() throws Exception {
        server = new ServerRun(plugins);
    }

    @Test
    void firstStartWritesEveryDefaultAndEditedValuesAreKept() throws Exception {
        assertTrue(server.run().contains("[Texturepacker] Plugin loaded!"));
        // This is an exact list, so any further setting or pack key written at first start would
        // fail the test.
        assertEquals(List.of("#", " ", "RequireOp", "txtpack1", "txtpack2", "txtpack3", "txtpack4", "txtpack5"),
                server.configKeys());
        // edit throws when the text is absent, so this line also checks that the default config
        // holds the SAPIX URL.
        server.edit(SAPIX, "http://edited.example/sapix.zip");
        assertTrue(server.run("join p1", "p1: /txtp sapix").contains("[p1] resource pack: http://edited.example/sapix.zip"));
        assertTrue(Files.readString(server.config()).contains("path: http://edited.example/sapix.zip"));
    }

    @Test
    void listShowsUsageAndPacks() throws Exception {
        String out = server.run("join p1", "p1: /txtp");
        assertTrue(out.contains("[p1] [Texturepacker] ------Texturepacker------"), out);
        assertTrue(out.contains("[p1] [Texturepacker] Usuage: /txtp <texturepack>"), out);
        // The newline right after thefind shows that the list ends there, with no trailing
        // separator.
        assertTrue(out.contains("[p1] [Texturepacker] bdcraft, sapix, smoothe, pastel, thefind\n"), out);
        assertFalse(out.contains("sound:"), out);
    }

    @Test
    void choosingSendsThePackAndAnUnknownNameIsNotOnTheList() throws Exception {
        String out = server.run("join p1", "p1: /txtp sapix", "p1: /txtp nope");
        assertTrue(out.contains("[p1] resource pack: " + SAPIX), out);
        assertTrue(out.contains("[p1] [Texturepacker] The Texturepack 'nope' is not on the List!"), out);
        // Exactly one pack line appears, so the unknown name sent nothing.
        assertEquals(1, count(out, "resource pack:"), out);
    }

    @Test
    void requireOpRefusesPlayersUntilTheyAreOp() throws Exception {
        server.run();
        // The empty run above writes config.yml, which edit needs before it can read the file, and
        // the quoted 'true' is read as text.
        server.edit("RequireOp: 'false'", "RequireOp: 'true'");
        String out = server.run("join p1", "p1: /txtp sapix", "op p1", "p1: /txtp sapix");
        assertTrue(out.contains("[p1] [Texturepacker]  Sorry! This Command is only for Operators..."), out);
        assertEquals(1, count(out, "resource pack:"), out);
        // Sorry comes before the single pack line, so p1 was refused before op and served after
        // op.
        assertTrue(out.indexOf("Sorry") < out.indexOf("resource pack:"), out);
    }

    @Test
    void consoleIsToldTheCommandIsForPlayers() throws Exception {
        assertTrue(server.run("txtp").contains("This Command is just for Players!"));
    }
}
