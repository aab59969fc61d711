/*
 * Checked exception with optional message; its use is not shown here.
 */
package com.garnorel.SolarFurnace;

public class ChunkNotLoadedException extends Exception {
    public ChunkNotLoadedException()
    {
        super();
    }

    public ChunkNotLoadedException(String desc)
    {
        super(desc);
    }
}
