/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.garnorel.GUI;

public class WirelessHopperGUI {
}
