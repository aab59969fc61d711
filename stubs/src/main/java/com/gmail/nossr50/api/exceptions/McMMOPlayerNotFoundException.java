// Stand-in of mcMMO written for this project: thrown when a player has no mcMMO profile.
package com.gmail.nossr50.api.exceptions;

public class McMMOPlayerNotFoundException extends RuntimeException {
    public McMMOPlayerNotFoundException(String message) {
        super(message);
    }
}
