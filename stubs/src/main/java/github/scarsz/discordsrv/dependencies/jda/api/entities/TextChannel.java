// Stand-in of DiscordSRV's bundled JDA written for this project: a Discord text channel; what is sent is printed to the console.
package github.scarsz.discordsrv.dependencies.jda.api.entities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import github.scarsz.discordsrv.dependencies.jda.api.requests.restaction.MessageAction;

public class TextChannel {

    private final String name;
    private final List<String> sent = new CopyOnWriteArrayList<>();

    public TextChannel(String name) {
        this.name = name;
    }

    /** The message goes out when the returned action is queued. */
    public MessageAction sendMessage(String text) {
        return new MessageAction(() -> {
            sent.add(text);
            System.out.println("[Discord #" + name + "] " + text);
        });
    }

    /** The messages sent so far, oldest first. */
    public List<String> getSentMessages() {
        return sent;
    }
}
