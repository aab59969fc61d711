// Stand-in of Towny written for this project: the members that the plug-ins call, on in-memory state.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.object.Nation;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.economy.BankAccount;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.standin.StandInServer;

/**
 * The Towny plug-in as the server loads it. Players who join become residents, and they run their
 * towns and nations with Towny's commands:
 * /town [new &lt;name&gt; | deposit &lt;amount&gt; | withdraw &lt;amount&gt; | set name &lt;name&gt; | delete],
 * and the same for /nation (a nation is founded by the mayor of its capital, and led by that mayor).
 */
public class Towny extends JavaPlugin implements Listener {

    public Towny() {
    }

    @Override
    public void onEnable() {
        TownyUniverse.reset();
        getServer().getPluginManager().registerEvents(this, this);
        for (String name : new String[]{"town", "nation"}) {
            PluginCommand command = new PluginCommand(name, this);
            command.setDescription("Towny's " + name + " commands");
            ((StandInServer) getServer()).getCommandMap().register("towny", command);
        }
    }

    // Residents are registered before the other plug-ins hear of the join.
    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        TownyUniverse.getInstance().newResident(event.getPlayer().getUniqueId(), event.getPlayer().getName());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("[Towny] Only players can use this command.");
            return true;
        }
        TownyUniverse universe = TownyUniverse.getInstance();
        Resident resident = universe.newResident(player.getUniqueId(), player.getName());
        boolean isTown = command.getName().equalsIgnoreCase("town");
        String what = isTown ? "town" : "nation";
        String sub = args.length > 0 ? args[0].toLowerCase() : "";
        Town town = resident.getTownOrNull();
        Nation nation = town == null ? null : town.getNationOrNull();

        if (sub.equals("new") && args.length == 2) {
            if (isTown ? town != null : town == null || nation != null || !resident.isMayor()) {
                player.sendMessage(isTown ? "[Towny] You already belong to a town." : "[Towny] Only the mayor of a town without a nation can found a nation.");
            } else if (isTown ? universe.getTown(args[1]) != null : universe.getNation(args[1]) != null) {
                player.sendMessage("[Towny] The name " + args[1] + " is already taken.");
            } else {
                if (isTown) universe.newTown(resident, args[1], player.getLocation());
                else universe.newNation(town, args[1]);
                player.sendMessage("[Towny] The " + what + " " + args[1] + " was founded.");
            }
            return true;
        }
        if (isTown ? town == null : nation == null) {
            player.sendMessage("[Towny] You don't belong to a " + what + ".");
            return true;
        }
        String name = isTown ? town.getName() : nation.getName();
        BankAccount bank = isTown ? town.getAccount() : nation.getAccount();
        boolean leader = isTown ? resident.isMayor() : resident.isKing();

        if (sub.isEmpty()) {
            player.sendMessage(isTown
                    ? "[Towny] Town " + name + " | Mayor: " + town.getMayor().getName() + " | Bank: " + bank.getHoldingBalance() + " | Nation: " + (nation == null ? "none" : nation.getName())
                    : "[Towny] Nation " + name + " | King: " + nation.getKing().getName() + " | Bank: " + bank.getHoldingBalance() + " | Towns: " + nation.getTowns().size());
        } else if ((sub.equals("deposit") || sub.equals("withdraw")) && args.length == 2) {
            double amount;
            try {
                amount = Double.parseDouble(args[1]);
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (amount <= 0) {
                player.sendMessage("[Towny] The amount must be a positive number.");
            } else if (sub.equals("deposit")) {
                bank.deposit(player, amount);
                player.sendMessage("[Towny] Deposited " + amount + " into the " + what + " bank of " + name + ". Balance: " + bank.getHoldingBalance());
            } else if (bank.withdraw(player, amount)) {
                player.sendMessage("[Towny] Withdrew " + amount + " from the " + what + " bank of " + name + ". Balance: " + bank.getHoldingBalance());
            } else {
                player.sendMessage("[Towny] The " + what + " bank of " + name + " holds only " + bank.getHoldingBalance() + ".");
            }
        } else if (!leader && (sub.equals("set") || sub.equals("delete"))) {
            player.sendMessage("[Towny] Only the " + (isTown ? "mayor" : "king") + " can do that.");
        } else if (sub.equals("set") && args.length == 3 && args[1].equalsIgnoreCase("name")) {
            if (isTown ? universe.getTown(args[2]) != null : universe.getNation(args[2]) != null) {
                player.sendMessage("[Towny] The name " + args[2] + " is already taken.");
            } else {
                if (isTown) universe.renameTown(town, args[2]);
                else universe.renameNation(nation, args[2]);
                player.sendMessage("[Towny] The " + what + " " + name + " is now called " + args[2] + ".");
            }
        } else if (sub.equals("delete") && args.length == 1) {
            if (isTown) universe.removeTown(town);
            else universe.removeNation(nation);
            player.sendMessage("[Towny] The " + what + " " + name + " was deleted.");
        } else {
            // Any other subcommand, such as Towny's /town claim or /town leave, gets only this
            // usage line in the stub.
            player.sendMessage("[Towny] Usage: /" + what + " [new <name> | deposit <amount> | withdraw <amount> | set name <name> | delete]");
        }
        return true;
    }
}
