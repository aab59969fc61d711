package com.garnorel.Items.Block;

import java.util.UUID;

/**
 * A placed custom block: where it stands, which custom item it is (its "ID" tag) and who placed it.
 * Miscellaneous stores it as JSON (Gson), so the field names are the stored keys.
 */
public class Block {
    /**
     * blockID identifies this one placed block, while id is the custom item tag it came from, so
     * many blocks can share one id.
     */
    private final UUID blockID;
    private final int x;
    private final int y;
    private final int z;
    /**
     * The world is kept by its UUID, not by its name.
     */
    private final UUID world;
    private final String id;
    private final UUID owner;

    public Block(UUID blockID, int x, int y, int z, UUID world, String id, UUID owner) {
        this.blockID = blockID;
        this.x = x;
        this.y = y;
        this.z = z;
        this.world = world;
        this.id = id;
        this.owner = owner;
    }

    public UUID getBlockID() {
        return blockID;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public UUID getWorld() {
        return world;
    }

    public String getId() {
        return id;
    }
}
