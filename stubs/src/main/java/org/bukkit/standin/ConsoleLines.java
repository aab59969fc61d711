// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.Material;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Console lines: "<player>: <text>" (a player types; "/..." is a command), "<player> click|shiftclick|rightclick <slot>",
// "<player> craft <MATERIAL[xN]|-> ..." (up to 9 grid cells), "<player> rename <text>",
// "<player> quit", "tick <n>"; anything else is a console command.
final class ConsoleLines {
    private static final Pattern CHAT = Pattern.compile("^(\\w{1,16}):\\s+(.*)$");
    private static final Pattern CLICK = Pattern.compile("^(\\w{1,16}) (click|shiftclick|rightclick) (\\d+)$");
    private static final Pattern CRAFT = Pattern.compile("^(\\w{1,16}) craft (.+)$");
    private static final Pattern RENAME = Pattern.compile("^(\\w{1,16}) rename (.*)$");
    private static final Pattern QUIT = Pattern.compile("^(\\w{1,16}) quit$");
    private static final Pattern TICK = Pattern.compile("^tick (\\d+)$");

    private ConsoleLines() {}

    static void handle(StandInServer server, String line) {
        line = line.trim();
        if (line.isEmpty()) return;
        Matcher m;
        if ((m = CHAT.matcher(line)).matches()) { server.chat(server.player(m.group(1)), m.group(2)); return; }
        boolean command = server.getCommandMap().getCommand(line.split(" ")[0]) != null;
        if (!command) {
            if ((m = TICK.matcher(line)).matches()) { server.tick(Integer.parseInt(m.group(1))); return; }
            if ((m = CLICK.matcher(line)).matches()) {
                ClickType type = switch (m.group(2)) { case "shiftclick" -> ClickType.SHIFT_LEFT; case "rightclick" -> ClickType.RIGHT; default -> ClickType.LEFT; };
                server.click(server.player(m.group(1)), Integer.parseInt(m.group(3)), type);
                return;
            }
            if ((m = QUIT.matcher(line)).matches()) {
                if (server.getPlayerExact(m.group(1)) != null) server.quit(server.player(m.group(1)));
                return;
            }
            if ((m = RENAME.matcher(line)).matches()) { server.rename(server.player(m.group(1)), m.group(2)); return; }
            if ((m = CRAFT.matcher(line)).matches()) {
                String[] cells = m.group(2).trim().split("[\\s,]+");
                ItemStack[] grid = new ItemStack[9];
                for (int i = 0; i < Math.min(9, cells.length); i++) grid[i] = item(cells[i]);
                ItemStack result = server.craft(server.player(m.group(1)), grid);
                server.print("[" + m.group(1) + " craft] " + (result == null ? "no recipe" : result.getType() + " x" + result.getAmount()));
                return;
            }
        }
        server.dispatchCommand(server.getConsoleSender(), line);
    }

    // "STONE", "stone x4" style: MATERIAL[xN]; "-" is an empty cell.
    static ItemStack item(String cell) {
        if (cell.equals("-")) return null;
        String[] p = cell.split("x(?=\\d+$)");
        Material mat = Material.matchMaterial(p[0]);
        if (mat == null) throw new IllegalArgumentException("Unknown material " + p[0]);
        return new ItemStack(mat, p.length > 1 ? Integer.parseInt(p[1]) : 1);
    }
}
