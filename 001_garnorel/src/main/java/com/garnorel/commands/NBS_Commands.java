/*
 * Handles the nbs command and its four subcommands, sync, load, help and reload, each behind its
 * own permission node. The Bukkit executor entry point and a CommandBase created in the
 * constructor both pass into commands. That method switches on the argument count and then on the
 * first argument. Sync and reload call into the main plugin object first. When velocityEnabled is
 * set, they then write a one-word text message on the client's SocketChannel. All plugin state is
 * read through the nbs field, which is captured once when the object is built.
 */
package com.garnorel.commands;

import com.garnorel.NetworkBankSync;
import com.garnorel.util.CommandBase;
import com.garnorel.util.Msg;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class NBS_Commands implements CommandExecutor {

    /**
     * Taken from the singleton at construction, and every handler reads plugin state and help text
     * through it.
     */
    private NetworkBankSync nbs = NetworkBankSync.getInstance().getMain();
    /**
     * A copy of debugEnabled taken once here, so changing the plugin's flag later does not change
     * whether the debug line below is sent.
     */
    private boolean enabled = nbs.debugEnabled;

    public NBS_Commands() {
        // Creates a second entry point for nbs whose onCommand forwards to commands, so both paths
        // share one dispatcher and one set of permission checks.
        new CommandBase("nbs", false) {
            @Override
            public boolean onCommand(CommandSender sender, String[] arguments) {
                return NBS_Commands.this.commands(sender, arguments);
            }
            @Override
            public String getUsage() {
                return "/nbs [help|load|sync|reload]";
            }
        }.enableDelay(2);
    }


    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] arguments) {
        // Bukkit's executor path ignores the label and the Command object, and only the arguments
        // matter.
        return commands(sender, arguments);
    }

    /**
     * Returns true in every case except a known subcommand run without its permission, where it
     * returns false. On the Bukkit path, false makes Bukkit print the command's usage.
     */
    public boolean commands(CommandSender sender, String[] arguments) {
        switch (arguments.length) {
            case 0:
                // Without this permission the bare command prints nothing and still returns true.
                if (sender.hasPermission("NetworkBankSync.command")) {
                    if (enabled) {
                        Msg.send(sender, "[NetworkBankSync] Base command initiated.", "&2", nbs);
                    }
                    if (nbs != null) {
                        Msg.send(sender, nbs.help.pluginInfo(nbs.getMain()), "&2", nbs);
                    }
                }
                break;
            case 1:
                // Subcommand names match case-insensitively, so SYNC and Sync both reach this
                // branch.
                if (arguments[0].equalsIgnoreCase("sync")) {
                    if (sender.hasPermission("NetworkBankSync.command.sync")) {
                        Msg.send(sender, "[NetworkBankSync] Sync initiated from MySQL...",nbs);
                        if (nbs != null) {
                            // The database sync runs before anything is written to the socket, so
                            // the remote side is told only after this call returns.
                            nbs.sync(sender);
                            if (nbs.velocityEnabled) {
                                Msg.send(sender, "[NetworkBankSync] Getting client...", nbs);
                                try {
                                    Msg.send(sender, "[NetworkBankSync] Sending Sync to Velocity...", nbs);
                                    SocketChannel socket =  nbs.getClient().socket;
                                    // The payload is the bare word, encoded with the platform
                                    // default charset, with no length prefix or terminator added.
                                    byte[] message = new String("Sync").getBytes();
                                    ByteBuffer buffer = ByteBuffer.wrap(message);
                                    try {
                                        socket.write(buffer);
                                    } catch (SocketException e) {
                                        StringWriter errors = new StringWriter();
                                        e.printStackTrace(new PrintWriter(errors));
                                        Bukkit.getLogger().info(errors.toString());
                                    }
                                } catch (IOException e) {
                                    StringWriter errors = new StringWriter();
                                    e.printStackTrace(new PrintWriter(errors));
                                    Bukkit.getLogger().info(errors.toString());
                                }
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                else if (arguments[0].equalsIgnoreCase("load")) {
                    if (sender.hasPermission("NetworkBankSync.command.load")) {
                        Msg.send(sender, "[NetworkBankSync] Loading data into MySQL...", nbs);
                        if (nbs != null) {
                            // Load has no socket step, and only the plugin's load call runs.
                            nbs.load();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                else if (arguments[0].equalsIgnoreCase("help")) {
                    if (sender.hasPermission("NetworkBankSync.command.help")) {
                        Msg.send(sender, "[NetworkBankSync] Help info command issued.",nbs);
                        // The help block goes out as one multi-line send, with &2 passed as its
                        // color argument.
                        String[] message = nbs.help.helpCommand();
                        Msg.send(sender,message, "&2",nbs);
                        return true;
                    } else {
                        return false;
                    }
                }
                else if (arguments[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("NetworkBankSync.command.reload")) {
                        Msg.send(sender, "[NetworkBankSync] Reloading command initiated.",nbs);
                        if (nbs != null) {
                            // Same order as sync: the plugin reloads first, then the word Reload
                            // is written to the same socket.
                            nbs.reload(sender);
                            if (nbs.velocityEnabled) {
                                Msg.send(sender, "[NetworkBankSync] Getting client...", nbs);
                                try {
                                    Msg.send(sender, "[NetworkBankSync] Sending Sync to Velocity...", nbs);
                                    SocketChannel socket =  nbs.getClient().socket;
                                    byte[] message = new String("Reload").getBytes();
                                    ByteBuffer buffer = ByteBuffer.wrap(message);
                                    try {
                                        socket.write(buffer);
                                    } catch (SocketException e) {
                                        StringWriter errors = new StringWriter();
                                        e.printStackTrace(new PrintWriter(errors));
                                        Bukkit.getLogger().info(errors.toString());
                                    }
                                } catch (IOException e) {
                                    StringWriter errors = new StringWriter();
                                    e.printStackTrace(new PrintWriter(errors));
                                    Bukkit.getLogger().info(errors.toString());
                                }
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Any other single word lands here, and break leaves the switch so the default
                    // message is not sent as well.
                    Msg.send(sender, "[NetworkBankSync] Incorrect subcommand. Use /nbs help for more info.", "&4", nbs);
                    break;
                }
            // Two or more arguments are rejected here, and no argument is examined.
            default:
                Msg.send(sender, "[NetworkBankSync] Incorrect number of arguments. Use /nbs help for more info.", "&4", nbs);
                break;
        }
        return true;
    }
}
