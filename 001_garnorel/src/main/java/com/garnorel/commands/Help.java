/*
 * Builds the fixed text blocks that the nbs command prints: a usage list, a banner filled in from
 * the plugin's descriptor, and an ASCII art screen. Each method returns a new String array and
 * keeps no state, so callers may keep or change the result.
 */
package com.garnorel.commands;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Help {

    /**
     * Keep this list in step with the subcommands that NBS_Commands accepts.
     */
    public String[] helpCommand() {
        String[] message = {"&2==============================", "&2NetworkBankSync Help", "&2/nbs", "&2/nbs help", "&2/nbs load", "&2/nbs sync", "&2/nbs reload", "&2=============================="};
        return message;
    }

    public String[] pluginInfo(JavaPlugin plugin) {
        // Version and authors come from the plugin's descriptor, plugin.yml, so the banner changes
        // only when that file does.
        String version = plugin.getDescription().getVersion();
        List<String> authors = plugin.getDescription().getAuthors();

        // Only the first listed author is shown, and the empty strings add blank lines between
        // entries.
        String[] message = {"&2=========NetworkBankSync==========", "&2Author: " + authors.get(0), "", "&2Version: " + version, "", "&2Support: https://support.example","=================================="};
        return message;
    }

    public String[] roflCopter() {
        // These lines carry no &2 prefix, unlike the other two blocks.
        String[] message = {"################################################","#           ROFL:ROFL:LOL:ROFL:ROFL            #","#           _________||_________               #","#           L      /                 [ O\\      #","#           LOL=====                  |_|_\\    #","#           L     B|O M B                 )    #","#           F |______,-------\u00ac_____/           #","#           T //    }-OMGROCKET))              #","#           W // _______||_||_________/_/      #","################################################","#                                              #","#                   Config                     #","#                                              #","#          Developed by ExampleDev             #","#  Join 1.18.2 server at minecraftnet.example  #","#        https://community.example             #","#                                              #","#                   Support                    #","#         https://support.example              #","################################################"};

        return message;
    }

}
