/*
 * Routes the plugin's one command to its subcommands and supplies tab completion. The constructor
 * registers each SubCommand once in a list. With no argument, onCommand prints every entry's
 * syntax and description. Otherwise it hands the full argument array to the first subcommand whose
 * name equals args[0], ignoring case. onTabComplete builds suggestions by argument position and
 * filters most of them by the sender's permissions. It reads settings for citizens support, custom
 * item keys, passive names and quest names.
 */
package com.garnorel.Commands;

import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor, TabCompleter {

    private RaindropQuests plugin;
    /**
     * Registration order sets the order of the help listing, and decides which entry wins if two
     * share a name.
     */
    private ArrayList<SubCommand> subcommands = new ArrayList<>();

    public CommandManager(RaindropQuests plugin) {
        this.plugin = plugin;

        subcommands.add(new Info(plugin));
        subcommands.add(new QuestGUI(plugin));
        subcommands.add(new StoreGUI(plugin));
        // The two NPC subcommands exist only if the citizens setting is on when this manager is
        // built; changing the setting later does not add or remove them.
        if (plugin.settings.citizens) {
            subcommands.add(new QuestNPC(plugin));
            subcommands.add(new StoreNPC(plugin));
        }
        subcommands.add(new AutoCondense(plugin));
        subcommands.add(new MelonWand(plugin));
        subcommands.add(new SaveBlocks(plugin));
        subcommands.add(new Give(plugin));
        subcommands.add(new Passive(plugin));
        subcommands.add(new Quest(plugin));
        subcommands.add(new LoadBlocks(plugin));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders fall through and get no output, since each
        // subcommand's perform takes a Player.
        if (sender instanceof Player) {

            if (args.length == 0) { //Just /rq
                sender.sendMessage("--------------------------------");
                // Lists every registered subcommand whatever the sender's permissions. With a
                // prefix of rq, for example, one line reads "/rq info - Info on plugin player
                // status".
                for (int i = 0; i < getSubcommands().size(); i++) {
                    sender.sendMessage(getSubcommands().get(i).getSyntax() + " - " + getSubcommands().get(i).getDescription());
                }
                sender.sendMessage("--------------------------------");

            } else {
                for (int i = 0; i < getSubcommands().size(); i++) {
                    // args still holds the subcommand name at index 0, so each perform reads its
                    // own parameters from index 1 onward.
                    if (args[0].equalsIgnoreCase(getSubcommands().get(i).getName())) {
                        getSubcommands().get(i).perform((Player) sender, args);
                        return true;
                    }
                }
            }
        }
        // Returning true in every case, including an unknown name, keeps Bukkit from printing the
        // command's usage text.
        return true;
    }
    public ArrayList<SubCommand> getSubcommands(){
        return subcommands;
    }


    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> subs = new ArrayList<String>();
        // Index 0 of args is the subcommand, and later positions depend on which subcommand
        // args[0] names.
        if (args.length == 0) {
            subs.add("rq");
        } else if (args.length == 1) {
            if (sender.hasPermission("RaindropQuests.command.info")) {
                subs.add("info");
            }
            if (sender.hasPermission("RaindropQuests.command.QuestGUI")) {
                subs.add("questgui");
            }
            if (sender.hasPermission("RaindropQuests.command.StoreGUI")) {
                subs.add("storegui");
            }
            // Matches the constructor: NPC names are offered only while citizens support is on.
            if (plugin.settings.citizens) {
                if (sender.hasPermission("RaindropQuests.command.QuestNPC")) {
                    subs.add("questnpc");
                }
                if (sender.hasPermission("RaindropQuests.command.StoreNPC")) {
                    subs.add("storenpc");
                }
            }
            if (sender.hasPermission("RaindropQuests.command.MelCon")) {
                subs.add("melcon");
            }
            if (sender.hasPermission("RaindropQuests.command.MelonWand")) {
                subs.add("melonwand");
            }
            if (sender.hasPermission("RaindropQuests.command.SaveBlocks")) {
                subs.add("saveblocks");
            }
            if (sender.hasPermission("RaindropQuests.command.LoadBlocks")) {
                subs.add("loadblocks");
            }
            if (sender.hasPermission("RaindropQuests.command.give")) {
                subs.add("give");
            }
            if (sender.hasPermission("RaindropQuests.command.passive")) {
                subs.add("passive");
            }
            if (sender.hasPermission("RaindropQuests.command.quest")) {
                subs.add("quest");
            }
        }


        //melonwand

        if (sender.hasPermission("RaindropQuests.command.MelonWand")) {
            // perform accepts charges and player name in either order, so both the second and
            // third positions offer online player names and the <Charges> placeholder.
            if (args.length == 2 && args[0].equalsIgnoreCase("melonwand")) {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    subs.add(p.getName());
                }
                subs.add("<Charges>");
            }
            if (args.length == 3 && args[0].equalsIgnoreCase("melonwand")) {
                subs.add("<Charges>");
                for (Player p : Bukkit.getOnlinePlayers()) {
                    subs.add(p.getName());
                }
            }
        }

        //Give Command

        if (args.length == 2 && (args[0].equalsIgnoreCase("give") || args[0].equalsIgnoreCase("passive"))) {
            // Both give and passive take a player name as their first parameter.
            for (Player p : Bukkit.getOnlinePlayers()) {
                subs.add(p.getName());
            }
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            // Item keys come from customItemMap, and each is offered only if the sender holds
            // RaindropQuests.command.<key>.
            for (String s : plugin.settings.customItemMap.keySet()) {
                if (sender.hasPermission("RaindropQuests.command." + s)){
                    subs.add(s);
                }
            }
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("give")) {
            subs.add("<Amount>");
        }
        //General passive
        if (args.length == 3 && args[0].equalsIgnoreCase("passive")) {
            // Passive names are offered only if the sender holds RaindropQuests.command.<name>.
            for (String s : plugin.settings.passiveNames) {
                if (sender.hasPermission("RaindropQuests.command." + s)){
                    subs.add(s);
                }
            }
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("passive")) {
            subs.add("true");
            subs.add("false");
        }
        // Quest names are offered with no permission filter.
        if (args.length == 2 && args[0].equalsIgnoreCase("quest")) {
            for(String s : plugin.settings.questNames){
                subs.add(s);
            }
        }

        // This method does not narrow suggestions by the partial text already typed in the last
        // argument.
        return subs;
    }
}
