/*
 * Converts lists of Block objects to and from JSON with Gson. convertBlockData splits a list into
 * JSON array strings of at most five blocks each, and loadBlockData parses such strings back and
 * joins them into one list in the given order. loadBlocks and setBlocks handle a single JSON array
 * string, and extended debug logs the joined list.
 */
package com.garnorel.Handlers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnorel.Block.Block;
import com.garnorel.RaindropQuests;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BlockHandler {
    public ArrayList<Block> loadBlocks(String data) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<Block> type at runtime,
            // so Gson creates Block elements instead of generic maps.
            Type type = new TypeToken<ArrayList<Block>>() {
            }.getType();
            return new Gson().fromJson(data, type);
    }

    public ArrayList<Block> loadBlockData(@NotNull ArrayList<String> list) {
            ArrayList<Block> temp = new ArrayList<>();
            for (String s : list) {
                // Each string must parse to a JSON array of blocks, and the chunks are appended in
                // list order.
                temp.addAll(loadBlocks(s));
            }
            if (RaindropQuests.getInstance().settings.pm.getExtendedDebug())
                RaindropQuests.getInstance().getLogger().info(temp.toString());
            return temp;
    }

    public String setBlocks(ArrayList<Block> block) {
            Type type = new TypeToken<ArrayList<Block>>() {
            }.getType();
            return new Gson().toJson(block, type);
    }

    public ArrayList<String> convertBlockData(@NotNull ArrayList<Block> blocks) {
            ArrayList<String> temp = new ArrayList<>();
            // Serialize in chunks of up to five blocks
            for (int i = 0; i < blocks.size(); i += 5) {
                List<Block> send;
                // Each branch keeps subList's end index within the list size. For 12 blocks, i=0
                // and i=5 take five each, then at i=10 the size equals i+2, so the last chunk
                // holds blocks 10 and 11.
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
                // The subList view is copied into an ArrayList because setBlocks takes an
                // ArrayList.
                ArrayList<Block> convert = new ArrayList<>(send);
                temp.add(setBlocks(convert));
            }
            return temp;
    }
}
