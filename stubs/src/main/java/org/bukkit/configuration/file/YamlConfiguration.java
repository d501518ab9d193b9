// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.File;
import java.net.URL;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration(Map<String, Object> valeurs) {
        super(valeurs);
    }

    /** Le fichier lu ; un fichier absent donne une configuration vide. */
    public static YamlConfiguration loadConfiguration(File fichier) {
        if (!fichier.isFile()) {
            return new YamlConfiguration(null);
        }
        try {
            return loadConfiguration(fichier.toURI().toURL());
        } catch (IOException e) {
            throw new IllegalArgumentException("Configuration illisible : " + fichier, e);
        }
    }

    public static YamlConfiguration loadConfiguration(URL ressource) throws IOException {
        try (InputStream entree = ressource.openStream()) {
            return new YamlConfiguration(new Yaml().load(entree));
        }
    }
}
