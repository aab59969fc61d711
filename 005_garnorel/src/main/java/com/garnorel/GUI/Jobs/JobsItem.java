/*
 * Shows one Jobs profession as a clickable token-reward entry and, on click, spends a job token
 * from the player's hand to push that job toward its next level. Its name, material and lore come
 * from the configured JobsTokenItemInfo maps, keyed by job name. A click must pass a per-job
 * permission check and an optional level cap. After that, the result of the token removal call
 * decides whether experience is granted.
 */
package com.garnorel.GUI.Jobs;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.container.Job;
import com.garnorel.Records.JobsTokenItemInfo;
import com.garnorel.RaindropQuests;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.inventoryaccess.component.BungeeComponentWrapper;
import xyz.xenondevs.inventoryaccess.component.ComponentWrapper;
import xyz.xenondevs.invui.item.ItemProvider;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.AbstractItem;

public class JobsItem extends AbstractItem {
    /**
     * The Jobs job this entry stands for; its name is the key into every config map and the suffix
     * of the permission node.
     */
    private final Job job;

    /**
     * Creates an item
     * @param job Job
     */
    public JobsItem(Job job) {
        this.job = job;
    }
    @Override
    public ItemProvider getItemProvider() {
        List<ComponentWrapper> cw = new ArrayList<>();
        // Lore, material and name are all looked up by job name, so each shown job needs entries
        // in all three maps, and the lore lines and the name go through translateText first.
        JobsTokenItemInfo info = RaindropQuests.getInstance().settings.jobsTokenItemInfo;
        for(String s : info.lore().get(job.getName())) {
            BaseComponent[] component = new ComponentBuilder(RaindropQuests.getInstance().misc.translateText(s)).create();
            cw.add(new BungeeComponentWrapper(component));
        }
        // Enchant and attribute tooltips are hidden so only the configured lore shows.
        return new ItemBuilder(new ItemStack(Material.valueOf(info.material().get(job.getName()))))
                .setDisplayName(RaindropQuests.getInstance().misc.translateText(info.name().get(job.getName())))
                .setLore(cw)
                .addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_ATTRIBUTES);
    }

    @Override
    public void handleClick(@NotNull ClickType clickType, @NotNull Player player, @NotNull InventoryClickEvent inventoryClickEvent) {
        // The permission node is per job, for example RaindropQuests.item.JobsToken.Miner for a
        // job named Miner.
        if(!player.hasPermission("RaindropQuests.item.JobsToken."+job.getName())) {
            player.spigot().sendMessage(new ComponentBuilder("You do not the RDQ have permission..").color(ChatColor.RED).create());
            return;
        }
        // A maxLevel of -1 means no cap. At or above the cap, the player gets a message, keeps
        // the token and gets no experience.
        if(RaindropQuests.getInstance().settings.jobsTokenItemInfo.maxLevel() != -1 && Jobs.getPlayerManager().getJobsPlayer(player).getJobProgression(job) != null && Jobs.getPlayerManager().getJobsPlayer(player).getJobProgression(job).getLevel() >= RaindropQuests.getInstance().settings.jobsTokenItemInfo.maxLevel()) {
            // When the player has no current progression for the job, the condition short-circuits
            // and the cap is not applied; with maxLevel 50, a player at 49 gets through.
            player.spigot().sendMessage(new ComponentBuilder("Too high of a level! Select another skill...").color(ChatColor.RED).create());
            return;
        }
        // Experience is granted only when removeItemInMainHand, given the "jobstoken" custom item,
        // returns false; any other result leaves the player unchanged and sends no message.
        if(!RaindropQuests.getInstance().misc.removeItemInMainHand(player, RaindropQuests.getInstance().settings.customItemMap.get("jobstoken"))) {
            // Finds the registered Job whose name equals this entry's job and stops at the first
            // match; the loop variable shadows the field, so this.job is used for the comparison
            // and the message.
            for (Job job : Jobs.getJobs()) {
                if (job.getName().equals(this.job.getName())) {
                    if(Jobs.getPlayerManager().getJobsPlayer(player).getJobProgression(job) != null) {
                        // Adds the amount getLeftOn reports for the current progression; a player
                        // with no current progression for the job gets the archived one instead.
                        Jobs.getPlayerManager().getJobsPlayer(player).getJobProgression(job).addExperience(Jobs.getPlayerManager().getJobsPlayer(player).getJobProgression(job).getLeftOn().longValue());
                    } else {
                        Jobs.getPlayerManager().getJobsPlayer(player).getArchivedJobProgression(job).addExperience(Jobs.getPlayerManager().getJobsPlayer(player).getArchivedJobProgression(job).getLeftOn().longValue());
                    }
                    // The confirmation uses the job's display name, not the configured token name.
                    player.spigot().sendMessage(new ComponentBuilder(this.job.getDisplayName() + " leveled!").create());
                    break;
                }
            }
        }
    }
}
