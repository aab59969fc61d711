/*
 * Data holder for one main-menu entry that MainItem reads to draw, route and sort its button.
 */
package com.garnorel.Main;

public class MainMenuItem {


    public String name;
    /**
     * Must name a Material constant, since MainItem passes it to Material.valueOf.
     */
    public String material;
    public String lore;
    public int index;
    public String id;

    public MainMenuItem(String id, String name, String material, String lore, int index) {
        this.id = id;
        this.name = name;
        this.material = material;
        this.lore = lore;
        this.index = index;
    }
}
