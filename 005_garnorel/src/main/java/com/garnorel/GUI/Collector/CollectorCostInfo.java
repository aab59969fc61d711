/*
 * Declares an empty collector cost info class with no members.
 */
package com.garnorel.GUI.Collector;

public class CollectorCostInfo {
}
