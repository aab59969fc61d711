// Stand-in of the Bukkit server API, written for this project.
package org.bukkit.configuration.file;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class FileConfiguration extends MemoryConfiguration {
    public FileConfiguration() {}
    public FileConfiguration(Configuration defaults) { super(defaults); }

    /**
     * A null file fails here with NullPointerException, whereas Bukkit first rejects null with
     * IllegalArgumentException.
     */
    public void save(File file) throws IOException {
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public void save(String file) throws IOException { save(new File(file)); }

    public abstract String saveToString();

    public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) { load(r); }
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        StringBuilder b = new StringBuilder();
        try (BufferedReader in = reader instanceof BufferedReader br ? br : new BufferedReader(reader)) {
            String line;
            while ((line = in.readLine()) != null) b.append(line).append('\n');
        }
        loadFromString(b.toString());
    }

    public void load(String file) throws FileNotFoundException, IOException, InvalidConfigurationException { load(new File(file)); }

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
