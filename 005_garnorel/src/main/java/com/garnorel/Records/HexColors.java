/*
 * Record pairing a hex colour string with italics and bold flags.
 */
package com.garnorel.Records;

public record HexColors(String hex, boolean italics, boolean bold) {
}
