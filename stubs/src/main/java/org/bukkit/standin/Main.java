// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

// java -jar server.jar [folder]: loads the plug-in jars of <folder>/plugins (default: the current folder), then ticks
// 20 times a second on this thread, running the console lines read from standard input. "stop" or the end of the
// input stops the server.
public final class Main {
    private static final String EOF = "\u0000eof";

    private Main() {}

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = StandInServer.start(Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize());
        server.loadPlugins();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(EOF);
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        server.getLogger().info("Done! Type \"help\" for help");
        long next = System.nanoTime();
        while (server.isRunning()) {
            String line;
            while ((line = lines.poll()) != null && server.isRunning()) {
                if (line.equals(EOF)) { server.shutdown(); break; }
                try {
                    server.console(line);
                } catch (RuntimeException e) {
                    server.getLogger().log(Level.WARNING, "Could not run: " + line, e);
                }
            }
            if (!server.isRunning()) break;
            server.tick(1);
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) TimeUnit.NANOSECONDS.sleep(wait); else next = System.nanoTime();
        }
        server.stop();
        System.exit(0);
    }
}
