/*
 * Checks that a staff call goes to online Support staff first, then to Mods once no Support member
 * is online, and is written to the server log with the caller's name once neither group is online.
 * All files are written before start, and command logging is turned on so the last step can be
 * seen in the log.
 */
package com.garnorel;

import java.io.InputStreamReader;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.standin.StandInPlayer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EliteModSummonsTest extends ServerTest {

    @Test
    void staffCallsReachSupportThenModeratorsThenTheLog() throws Exception {
        // the EliteModSummons folder is there before the start, as on every start after the first
        yml("EliteModSummons/config.yml", "Enabled", true);
        // Bob is the only Support member and Carol the only Mod.
        yml("EliteModSummons/staff.yml", "Support", List.of("Bob"), "Mods", List.of("Carol"));
        yml("EliteModSummons/messages.yml", "CallMod.Support", "Support wanted", "EMS.Mod", "Moderator wanted now",
                "CallMod.Discord", "Nobody online for %player%");
        yml("messages.yml", "Commands.Logger", true);
        start();
        StandInPlayer alice = op("Alice");
        StandInPlayer bob = server.player("Bob");
        StandInPlayer carol = server.player("Carol");

        server.chat(alice, "/rq CallMod");
        // Each staff message arrives with " | Travel" appended.
        assertEquals("Support wanted | Travel", bob.messages().get(bob.messages().size() - 1));
        server.quit(bob);
        // With Bob gone, /rq ems reaches Carol with the EMS.Mod text.
        server.chat(alice, "/rq ems");
        assertEquals("Moderator wanted now | Travel", carol.messages().get(carol.messages().size() - 1));
        server.quit(carol);
        server.chat(alice, "/rq CallMod");
        // With both staff gone, the CallMod.Discord text is logged with %player% replaced by the
        // caller, Alice.
        assertTrue(server.log().stream().anyMatch(line -> line.endsWith("Nobody online for Alice")), server.log().toString());
    }
}
