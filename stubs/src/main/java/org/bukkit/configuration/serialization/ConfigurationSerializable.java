// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.configuration.serialization;

import java.util.Map;

// Classes that also have a static deserialize(Map<String, Object>) can be stored in YAML (under the "==" key).
public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
