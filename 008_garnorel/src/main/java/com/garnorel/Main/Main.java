/*
 * Holds one record's internal id, display name, material, lore text and index as public fields,
 * all set by the constructor without checks.
 */
package com.garnorel.Main;

    public class Main {
        public String id; //INTERNAL NAME
        public String name; //DISPLAY NAME
        public String material;
        public String lore;
        public int index;
        public Main(String id, String name, String material, String lore, int index){
            this.id = id;
            this.name = name;
            this.material = material;
            this.lore = lore;
            this.index = index;
        }
    }
