/*
 * Record naming a statistic, a material and a required amount.
 */
package com.garnorel.Records;

public record StatisticRequirement(String statistic, String material, int amount) {}
