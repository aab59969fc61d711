// Stand-in of DiscordSRV's bundled JDA written for this project: a message waiting to be sent.
package github.scarsz.discordsrv.dependencies.jda.api.requests.restaction;

public class MessageAction {

    private final Runnable send;

    public MessageAction(Runnable send) {
        this.send = send;
    }

    public void queue() {
        // Sends at once on the calling thread, whereas JDA's queue() sends asynchronously.
        send.run();
    }
}
