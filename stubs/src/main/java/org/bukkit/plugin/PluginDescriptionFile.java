// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.plugin;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

import java.io.InputStream;
import java.io.Reader;
import java.util.*;

// Read from plugin.yml.
public final class PluginDescriptionFile {
    private String name, version, main, description, website, prefix, apiVersion;
    private List<String> authors = new ArrayList<>(), depend = new ArrayList<>(), softDepend = new ArrayList<>(), loadBefore = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
    private final List<Permission> permissions = new ArrayList<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException { load(new Yaml(new SafeConstructor(new LoaderOptions())).load(stream)); }
    public PluginDescriptionFile(Reader reader) throws InvalidDescriptionException { load(new Yaml(new SafeConstructor(new LoaderOptions())).load(reader)); }

    public PluginDescriptionFile(String name, String version, String main) {
        this.name = name.replace(' ', '_'); this.version = version; this.main = main;
    }

    @SuppressWarnings("unchecked")
    private void load(Object o) throws InvalidDescriptionException {
        if (!(o instanceof Map<?, ?> map)) throw new InvalidDescriptionException("plugin.yml is not a map");
        try {
            // Bukkit also throws InvalidDescriptionException when the name has characters other
            // than letters, digits, spaces, underscores, dots and hyphens; this stub only swaps
            // spaces for underscores.
            name = Objects.requireNonNull(map.get("name"), "name is not defined").toString().replace(' ', '_');
            version = Objects.requireNonNull(map.get("version"), "version is not defined").toString();
            // Bukkit also rejects a main class inside the org.bukkit package; this stub accepts
            // any value.
            main = Objects.requireNonNull(map.get("main"), "main is not defined").toString();
        } catch (NullPointerException e) {
            throw new InvalidDescriptionException(e.getMessage());
        }
        description = str(map.get("description"));
        website = str(map.get("website"));
        prefix = str(map.get("prefix"));
        apiVersion = str(map.get("api-version"));
        if (map.get("author") != null) authors.add(map.get("author").toString());
        authors.addAll(list(map.get("authors")));
        depend = list(map.get("depend"));
        softDepend = list(map.get("softdepend"));
        loadBefore = list(map.get("loadbefore"));
        if (map.get("commands") instanceof Map<?, ?> cmds) {
            cmds.forEach((k, v) -> commands.put(k.toString(), v instanceof Map ? new LinkedHashMap<>((Map<String, Object>) v) : new LinkedHashMap<>()));
        }
        if (map.get("permissions") instanceof Map<?, ?> perms) {
            perms.forEach((k, v) -> {
                Map<String, Object> p = v instanceof Map ? (Map<String, Object>) v : Map.of();
                // An unknown default value makes getByName return null, which Permission turns
                // into OP here, whereas Bukkit throws for it.
                PermissionDefault def = p.get("default") == null ? null : PermissionDefault.getByName(p.get("default").toString());
                Map<String, Boolean> children = new LinkedHashMap<>();
                if (p.get("children") instanceof Map<?, ?> c) c.forEach((ck, cv) -> children.put(ck.toString(), Boolean.TRUE.equals(cv)));
                permissions.add(new Permission(k.toString(), str(p.get("description")), def, children));
            });
        }
    }

    private static String str(Object o) { return o == null ? null : o.toString(); }
    private static List<String> list(Object o) {
        List<String> l = new ArrayList<>();
        if (o instanceof List<?> src) for (Object e : src) l.add(e.toString());
        else if (o != null) l.add(o.toString());
        return l;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public String getDescription() { return description; }
    public String getWebsite() { return website; }
    public String getPrefix() { return prefix; }
    public String getAPIVersion() { return apiVersion; }
    public List<String> getAuthors() { return authors; }
    public List<String> getDepend() { return depend; }
    public List<String> getSoftDepend() { return softDepend; }
    public List<String> getLoadBefore() { return loadBefore; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    public List<Permission> getPermissions() { return permissions; }
    public String getFullName() { return name + " v" + version; }
}
