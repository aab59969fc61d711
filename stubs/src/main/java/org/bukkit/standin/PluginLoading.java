// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.standin;

import org.bukkit.command.PluginCommand;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.logging.Level;
import java.util.stream.Stream;

// Loads plug-ins by their plugin.yml: the stand-in library plug-ins found on the server's class path first,
// then jars (dependencies first), each with its own class loader whose parent is the server's.
class PluginLoading {
    static final String[][] LIBRARY_PLUGINS = {
            {"Towny", "com.palmergames.bukkit.towny.Towny"}, {"mcMMO", "com.gmail.nossr50.mcMMO"}, {"Jobs", "com.gamingmesh.jobs.Jobs"},
            {"MythicMobs", "io.lumine.mythic.bukkit.MythicBukkit"}, {"PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"},
            {"DiscordSRV", "github.scarsz.discordsrv.DiscordSRV"}, {"Vault", "net.milkbowl.vault.Vault"},
            {"LuckPerms", "net.luckperms.standin.LuckPermsPlugin"}, {"Citizens", "net.citizensnpcs.Citizens"}};

    private final StandInServer server;
    private final List<URLClassLoader> loaders = new ArrayList<>();

    PluginLoading(StandInServer server) { this.server = server; }

    void loadLibraryPlugins() {
        ClassLoader cl = StandInServer.class.getClassLoader();
        for (String[] lib : LIBRARY_PLUGINS) {
            try {
                Class.forName(lib[1], false, cl);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                // Plug-ins found on the class path are described here only by name, the fixed
                // version 1.0 and the main class, not by the real plug-in's plugin.yml.
                server.getPluginManager().enablePlugin(load(new PluginDescriptionFile(lib[0], "1.0", lib[1]), cl));
            } catch (Exception | LinkageError e) {
                server.getLogger().log(Level.SEVERE, "Could not load stand-in plug-in " + lib[0], e);
            }
        }
    }

    Plugin loadPlugin(ClassLoader cl) {
        try {
            Plugin p = load(describe(cl), cl);
            server.getPluginManager().enablePlugin(p);
            return p;
        } catch (Exception e) {
            throw new IllegalStateException("Could not load plug-in: " + e.getMessage(), e);
        }
    }

    Plugin loadPlugin(Path jarOrDir) {
        URLClassLoader cl = classLoader(jarOrDir);
        return loadPlugin(cl);
    }

    private URLClassLoader classLoader(Path jarOrDir) {
        try {
            // The only parent is the server's loader, so a plug-in cannot load classes from the
            // jars of the plug-ins it depends on, unlike Bukkit, whose plug-in class loaders also
            // look in other loaded plug-ins.
            URLClassLoader cl = new URLClassLoader(new URL[]{jarOrDir.toUri().toURL()}, StandInServer.class.getClassLoader());
            loaders.add(cl);
            return cl;
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static PluginDescriptionFile describe(ClassLoader cl) throws Exception {
        URL url = cl instanceof URLClassLoader u ? u.findResource("plugin.yml") : cl.getResource("plugin.yml");
        if (url == null) throw new IllegalArgumentException("plugin.yml not found");
        try (InputStream in = url.openStream()) { return new PluginDescriptionFile(in); }
    }

    // Every jar in the folder, ordered so that depend/softdepend plug-ins come first; then each is enabled.
    List<Plugin> loadPlugins(Path folder) {
        Map<String, PluginDescriptionFile> found = new LinkedHashMap<>();
        Map<String, URLClassLoader> byName = new HashMap<>();
        List<Path> jars = new ArrayList<>();
        if (Files.isDirectory(folder)) try (Stream<Path> s = Files.list(folder)) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add); } catch (IOException e) { throw new IllegalStateException(e); }
        for (Path jar : jars) {
            try {
                URLClassLoader cl = classLoader(jar);
                PluginDescriptionFile d = describe(cl);
                found.put(d.getName(), d);
                byName.put(d.getName(), cl);
            } catch (Exception e) {
                server.getLogger().log(Level.SEVERE, "Could not load '" + jar + "' in folder '" + folder + "'", e);
            }
        }
        Map<String, Set<String>> after = new HashMap<>();
        found.forEach((n, d) -> {
            Set<String> s = after.computeIfAbsent(n, k -> new HashSet<>());
            s.addAll(d.getDepend());
            for (String soft : d.getSoftDepend()) if (found.containsKey(soft)) s.add(soft);
            for (String before : d.getLoadBefore()) if (found.containsKey(before)) after.computeIfAbsent(before, k -> new HashSet<>()).add(n);
        });
        List<Plugin> loaded = new ArrayList<>();
        List<String> pending = new ArrayList<>(found.keySet());
        while (!pending.isEmpty()) {
            String next = null;
            for (String n : pending) {
                if (after.get(n).stream().allMatch(d -> server.getPluginManager().getPlugin(d) != null)) { next = n; break; }
            }
            if (next == null) next = pending.get(0);
            pending.remove(next);
            PluginDescriptionFile d = found.get(next);
            Optional<String> missing = d.getDepend().stream().filter(dep -> server.getPluginManager().getPlugin(dep) == null).findFirst();
            if (missing.isPresent()) {
                server.getLogger().severe("Could not load '" + next + "' in folder '" + folder + "': Unknown dependency " + missing.get());
                continue;
            }
            try {
                loaded.add(load(d, byName.get(next)));
            } catch (Exception | LinkageError e) {
                server.getLogger().log(Level.SEVERE, "Could not load '" + next + "' in folder '" + folder + "'", e);
            }
        }
        // Every plug-in is enabled only after all of them are loaded, with no split by the STARTUP
        // or POSTWORLD load setting as in Bukkit.
        for (Plugin p : loaded) server.getPluginManager().enablePlugin(p);
        return loaded;
    }

    private Plugin load(PluginDescriptionFile d, ClassLoader cl) throws Exception {
        if (server.getPluginManager().getPlugin(d.getName()) != null) throw new IllegalStateException("Ambiguous plugin name '" + d.getName() + "'");
        File dataFolder = server.directory().resolve("plugins").resolve(d.getName()).toFile();
        server.getLogger().info("[" + d.getName() + "] Loading " + d.getFullName());
        JavaPlugin.PENDING.set(new JavaPlugin.Init(server, d, dataFolder, cl));
        JavaPlugin p;
        try {
            p = (JavaPlugin) Class.forName(d.getMain(), true, cl).getDeclaredConstructor().newInstance();
        } finally {
            JavaPlugin.PENDING.remove();
        }
        if (p.getDescription() == null) p.init(server, d, dataFolder, cl);
        d.getCommands().forEach((name, props) -> register(p, name, props));
        for (Permission perm : d.getPermissions()) {
            try {
                server.getPluginManager().addPermission(perm);
            } catch (IllegalArgumentException e) {
                server.getLogger().warning("Plugin " + d.getFullName() + " tried to register permission '" + perm.getName() + "' but it's already registered");
            }
        }
        server.getPluginManager().addPlugin(p);
        p.onLoad();
        return p;
    }

    private void register(JavaPlugin p, String name, Map<String, Object> props) {
        PluginCommand c = new PluginCommand(name, p);
        if (props.get("description") != null) c.setDescription(props.get("description").toString());
        if (props.get("usage") != null) c.setUsage(props.get("usage").toString());
        if (props.get("permission") != null) c.setPermission(props.get("permission").toString());
        if (props.get("permission-message") != null) c.setPermissionMessage(props.get("permission-message").toString());
        List<String> aliases = new ArrayList<>();
        if (props.get("aliases") instanceof List<?> l) l.forEach(a -> aliases.add(a.toString()));
        else if (props.get("aliases") != null) aliases.add(props.get("aliases").toString());
        c.setAliases(aliases);
        server.getCommandMap().register(p.getName(), c);
    }

    void close() {
        for (URLClassLoader cl : loaders) try { cl.close(); } catch (IOException ignored) {}
        loaders.clear();
    }
}
