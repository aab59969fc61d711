package com.garnorel.Listeners;

import com.garnorel.Counters.KillCount;
import com.garnorel.RaindropQuests;

import io.lumine.mythic.bukkit.MythicBukkit;
import io.lumine.mythic.bukkit.events.MythicMobDeathEvent;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.persistence.PersistentDataType;

/**
 * Counts kills per killer UUID in the shared playerKills map and sends messages for configured
 * mobs.
 */
public class DeathManager implements Listener {

    private RaindropQuests plugin;



    public DeathManager(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onKill (EntityDeathEvent event){
        // instanceof is false for null, so this check also returns early when there is no killer.
        if (!(event.getEntity().getKiller() instanceof Player)) { //Checks for a player kill and returns if no PlayerKill
            return;
        }
        // Mobs tagged "spawner" are counted only when the spawner setting is true.
        if (!this.plugin.settings.spawner && event.getEntity().getPersistentDataContainer().has(new NamespacedKey(plugin, "spawner"), PersistentDataType.STRING)) { //returns if the configuration option spawner is false and the entity has a spawner persistent data tag
            return;
        }
        // MythicMob deaths are skipped here because onMythicMobDeath counts them instead.
        if (MythicBukkit.inst().getMobManager().isMythicMob(event.getEntity())){ //returns if entity is mythicmob
            return;
        }
        if (event.getEntity().getKiller() != null){ //Records the kill for the killer as a player kill or a vanilla mob kill

            if (event.getEntity() instanceof Player) {
                // Creates a KillCount on the first kill and always puts it back, so a new entry
                // ends up stored in the map.
                KillCount kc = plugin.settings.playerKills.get(event.getEntity().getKiller().getUniqueId());
                if (kc == null) {
                    kc = new KillCount(plugin, event.getEntity().getKiller().getUniqueId());
                }
                kc.addPlayerKill(1);
                plugin.settings.playerKills.put(event.getEntity().getKiller().getUniqueId(), kc);
            }
            else {
                KillCount kc = plugin.settings.playerKills.get(event.getEntity().getKiller().getUniqueId());
                if (kc == null) {
                    kc = new KillCount(plugin, event.getEntity().getKiller().getUniqueId());
                }
                // Keys are the entity type in upper case; the message lookup below uses the same
                // form, so the count it reads is the one just updated.
                kc.addVanillaMobKill(event.getEntity().getType().toString().toUpperCase(), 1);
                plugin.settings.playerKills.put(event.getEntity().getKiller().getUniqueId(), kc);
            }

            //check if mob is in configuration kill sending
            for (String s : this.plugin.settings.km.getMobs()) {
                // Configured mob names are compared without regard to case.
                if (event.getEntity().getType().toString().equalsIgnoreCase(s)) {
                    plugin.settings.send.sendMessage(event.getEntity().getKiller(), "You have killed " + plugin.settings.playerKills.get(event.getEntity().getKiller().getUniqueId()).vanillaMobKills.get(event.getEntity().getType().toString().toUpperCase()) + " " + event.getEntity().getName() + "!", plugin.settings.km.getDiscord(), plugin.settings.km.getLogger(), plugin.settings.km.getBroadcast(), plugin.settings.km.getPlayer(), plugin.settings.discords.get("Kills"));

                    }
            }
            }
    }

    @EventHandler
    public void onMythicMobDeath (MythicMobDeathEvent event) {
        // Non-player and null killers are filtered here, so the null check below always passes.
        if (!(event.getKiller() instanceof Player)) return; //if killer is not a player
        if (event.getKiller() != null) {
            KillCount kc = plugin.settings.playerKills.get(event.getKiller().getUniqueId());
            if (kc == null) {
                kc = new KillCount(plugin, event.getKiller().getUniqueId());
            }
            // Mythic kills are stored by the mob type string, and the message below reads them
            // back under the same key.
            kc.addMythicMobKill(event.getMobType().toString(), 1);
            plugin.settings.playerKills.put(event.getKiller().getUniqueId(), kc);
            //check if mob is in configuration kill sending
            for (String s : this.plugin.settings.mkm.getMobs()) {
                if (event.getMobType().getInternalName().equalsIgnoreCase(s)) {
                    plugin.settings.send.sendMessage((Player) event.getKiller(), "You have killed " + plugin.settings.playerKills.get(event.getKiller().getUniqueId()).mythicMobKills.get(event.getMobType().toString()) + " " + event.getEntity().getName() + "!", plugin.settings.mkm.getDiscord(), plugin.settings.mkm.getLogger(), plugin.settings.mkm.getBroadcast(), plugin.settings.mkm.getPlayer(), plugin.settings.discords.get("Kills"));

                }
            }
        }
    }
}
