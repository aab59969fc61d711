/*
 * Opens the achievements menu for a player after a permission check, listing one item per
 * achievement id stored for that player. The Achievements entry in mainGUIMap picks the layout: a
 * scroll grid when the entry is missing or its type is Scroll, a paged grid otherwise. Both
 * layouts share the configured border item and a return button built from the Main entry, and the
 * finished Gui goes into a single window that opens immediately.
 */
package com.garnorel.GUI;

import com.garnorel.LuckPerms.RemovePrefix;
import com.garnorel.Main.MainItem;
import com.garnorel.RaindropQuests;
import com.garnorel.Records.Achievement;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import xyz.xenondevs.invui.gui.Gui;
import xyz.xenondevs.invui.gui.PagedGui;
import xyz.xenondevs.invui.gui.ScrollGui;
import xyz.xenondevs.invui.gui.structure.Markers;
import xyz.xenondevs.invui.item.Item;
import xyz.xenondevs.invui.item.builder.ItemBuilder;
import xyz.xenondevs.invui.item.impl.SimpleItem;
import xyz.xenondevs.invui.window.Window;

public class AchievementsGUI
{

  public void createAchievementsGUI(@NotNull Player player) {
    // Without the permission the player gets a red chat message and nothing else is built.
    if (!player.hasPermission("RaindropQuests.command.AchievementsGUI")) {
      BaseComponent[] component = new ComponentBuilder("You do not have the AchievementsGUI permission from RDQ").color(ChatColor.RED).create();
      player.spigot().sendMessage(component);
      return;
    }

    Gui gui;
    // The border material is a configured enum name, so Material.valueOf throws if it does not
    // name a constant.
    Item border = new SimpleItem(new ItemBuilder(Material.valueOf(RaindropQuests.getInstance().settings.hopperConfigInfo.border())));
    ArrayList<AchievementItem> achievementItems = new ArrayList<>();
    // A player with no stored list gets empty content; the menu still opens, just without
    // achievement items, and items otherwise keep the order of the player's list.
    if (RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString()) != null) {
      for (String string : RaindropQuests.getInstance().settings.playerAchievements.get(player.getUniqueId().toString())) {
        Achievement achievement = RaindropQuests.getInstance().settings.achievements.get(string);
        achievementItems.add(new AchievementItem(player, achievement));
      }
    }
    // The null test runs first so guiType() is never called on a missing entry, and the comparison
    // ignores case, so "scroll" also selects this layout.
    if (RaindropQuests.getInstance().settings.mainGUIMap.get("Achievements") == null || RaindropQuests.getInstance().settings.mainGUIMap.get("Achievements").guiType().equalsIgnoreCase("Scroll")){
      // Eight content columns on five rows give 40 visible slots, filled left to right one row
      // after another, with scroll buttons in the right column and the return button at bottom
      // left.
      gui = ScrollGui.items()
          .setStructure(
              "x x x x x x x x #",
              "x x x x x x x x u",
              "x x x x x x x x #",
              "x x x x x x x x #",
              "x x x x x x x x d",
              "r # # # # # # # #"
          )
          .addIngredient('#', border)
          .addIngredient('u', new ScrollUpItem())
          .addIngredient('d', new ScrollDownItem())
          .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
          .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
          .setContent(new ArrayList<>(achievementItems))
          .build();
    }
    else {
      // This is the paged layout, with 45 content slots and, with ranks on, a remove-prefix button
      // between the page arrows.
      gui = PagedGui.items()
          .setStructure(
              "x x x x x x x x x",
              "x x x x x x x x x",
              "x x x x x x x x x",
              "x x x x x x x x x",
              "x x x x x x x x x",
              "r # < # p # > # #"
          )
          .addIngredient('x', Markers.CONTENT_LIST_SLOT_HORIZONTAL)
          .addIngredient('#', border)
          .addIngredient('<', new BackItem())
          .addIngredient('>', new ForwardItem())
          .addIngredient('r', new MainItem(RaindropQuests.getInstance().settings.mainGUIMap.get("Main")))
          .addIngredient('p', RaindropQuests.getInstance().settings.ranks == null ? border : new RemovePrefix())
          .setContent(new ArrayList<>(achievementItems))
          .build();
    }

    // The title reads mainGUIMap's Achievements entry, and a missing entry falls back to a plain
    // "Achievements" title, matching the layout choice above.
    Window window = Window.single()
        .setViewer(player)
        .setTitle(RaindropQuests.getInstance().settings.menuTitle("Achievements"))
        .setGui(gui)
        .build();
    // Nothing is stored in this class, so every call builds a fresh item list, Gui and window
    // before showing it.
    window.open();
  }

}
