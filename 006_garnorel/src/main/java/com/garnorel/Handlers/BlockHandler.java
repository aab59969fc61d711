/*
 * Converts lists of Block objects to and from JSON with Gson. convertBlockData splits a list into
 * groups of at most five and serializes each group through setBlocks. loadBlockData reverses this:
 * it parses each string through loadBlocks, joins the results into one list and logs it with the
 * plugin's logger.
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

    public BlockHandler(RaindropQuests plugin){
        this.plugin = plugin;
    }

    public ArrayList<Block> loadBlocks(String data) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Block>, so Gson builds
        // Block elements instead of generic maps; a null input string makes Gson return null.
        Type blocksType = new TypeToken<ArrayList<Block>>(){}.getType();
        ArrayList<Block> blocks = gson.fromJson(data, blocksType);
        return blocks;
    }

    public ArrayList<Block> loadBlockData(ArrayList<String> list){
        ArrayList<Block> temp = new ArrayList<>();
        // Results are appended in input order, so the chunks from convertBlockData come back in
        // their original order.
        for (String s : list) {
            temp.addAll((loadBlocks(s)));
        }
        plugin.getLogger().info(temp.toString());
        return temp;
    }

    public String setBlocks(ArrayList<Block> block){
        Gson gson = new Gson();
        Type blockType = new TypeToken<ArrayList<Block>>(){}.getType();
        String json = gson.toJson(block, blockType);
        return json;
    }

    // Serializes the blocks in chunks of up to five per JSON string
    public ArrayList<String> convertBlockData(ArrayList<Block> blocks){
        ArrayList<String> temp = new ArrayList<>();
        // For 12 blocks the loop runs with i = 0, 5 and 10, giving groups 0–5, 5–10 and 10–12; an
        // empty list gives an empty result.
        for (int i = 0; i < blocks.size(); i+=5) {
                ArrayList<Block> convert = new ArrayList<>();
                List<Block> send;

                // The chain picks the exact remainder when fewer than five blocks are left, so
                // subList never goes past size(); at i = 10 with size 12 the second branch takes
                // two blocks.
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

                // setBlocks takes an ArrayList, so the subList view is copied into a new ArrayList
                // first.
                convert.addAll(send);
                temp.add(setBlocks(convert));
            }
        return temp;
    }
}
