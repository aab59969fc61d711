/*
 * Converts lists of Block objects to and from JSON with Gson. A long list is split into several
 * JSON strings of at most five blocks each, and such strings are joined back into one list.
 */
package com.garnorel.Handlers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnorel.Block.Block;
import com.garnorel.RaindropQuests;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BlockHandler {

    private RaindropQuests plugin;

    public BlockHandler(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    public ArrayList<Block> loadBlocks(String data) {
        // The anonymous TypeToken keeps the full ArrayList<Block> type at runtime, so Gson builds
        // Block objects instead of generic maps.
        Type type = new TypeToken<ArrayList<Block>>() {
        }.getType();
        return new Gson().fromJson(data, type);
    }

    public ArrayList<Block> loadBlockData(ArrayList<String> list) {
        ArrayList<Block> temp = new ArrayList<>();
        // Each string is a separate JSON array, and its blocks are appended in list order, so
        // joining the output of convertBlockData restores the original order.
        for (String s : list) {
            temp.addAll(loadBlocks(s));
        }
        if (plugin.settings.pm.getExtendedDebug()) {
            plugin.getLogger().info(temp.toString());
        }
        return temp;
    }

    public String setBlocks(ArrayList<Block> block) {
        Type type = new TypeToken<ArrayList<Block>>() {
        }.getType();
        return new Gson().toJson(block, type);
    }

    // Serializes the blocks as JSON chunks of up to five blocks each
    public ArrayList<String> convertBlockData(ArrayList<Block> blocks) {
        ArrayList<String> temp = new ArrayList<>();
        for (int i = 0; i < blocks.size(); i += 5) {
            ArrayList<Block> convert = new ArrayList<>();
            List<Block> send;
            // For 12 blocks, i=0 and i=5 take full sublists of five. At i=10 the size equals i+2,
            // so the last chunk holds blocks 10 and 11, which gives three strings.
            if (blocks.size() == i + 1) {
                send = blocks.subList(i, i + 1);
            } else if (blocks.size() == i + 2) {
                send = blocks.subList(i, i + 2);
            } else if (blocks.size() == i + 3) {
                send = blocks.subList(i, i + 3);
            } else if (blocks.size() == i + 4) {
                send = blocks.subList(i, i + 4);
            } else {
                send = blocks.subList(i, i + 5);
            }
            // The sublist is copied because setBlocks takes an ArrayList, not a List view.
            convert.addAll(send);
            temp.add(setBlocks(convert));
        }
        return temp;
    }
}
