// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
// Values read from YAML (SnakeYAML) by dotted path, with defaults behind them.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> valeurs;
    private final Options options = new Options();
    private FileConfiguration defauts;

    public FileConfiguration(Map<String, Object> valeurs) {
        this.valeurs = valeurs == null ? new LinkedHashMap<>() : valeurs;
    }

    public Options options() {
        return options;
    }

    public void setDefaults(FileConfiguration defauts) {
        this.defauts = defauts;
    }

    /** La valeur au chemin « a.b.c », sinon celle des défauts ; un chemin absent ou null n'a pas de valeur. */
    public Object get(String chemin) {
        // A null path gives null here, where Bukkit's configuration rejects a null path with an
        // exception.
        if (chemin == null) {
            return null;
        }
        Object valeur = valeurs;
        for (String cle : chemin.split("\\.")) {
            valeur = valeur instanceof Map ? ((Map<?, ?>) valeur).get(cle) : null;
        }
        return valeur == null && defauts != null ? defauts.get(chemin) : valeur;
    }

    public String getString(String chemin) {
        Object valeur = get(chemin);
        return valeur == null ? null : valeur.toString();
    }

    public List<String> getStringList(String chemin) {
        List<String> liste = new ArrayList<>();
        Object valeur = get(chemin);
        // Each element becomes text, null and nested maps included, while Bukkit keeps only
        // strings, characters, booleans and numbers.
        if (valeur instanceof List) {
            for (Object element : (List<?>) valeur) {
                liste.add(String.valueOf(element));
            }
        }
        return liste;
    }

    public int getInt(String chemin) {
        return (int) getLong(chemin);
    }

    public long getLong(String chemin) {
        Object valeur = get(chemin);
        return valeur instanceof Number ? ((Number) valeur).longValue() : 0;
    }

    public boolean getBoolean(String chemin) {
        return Boolean.TRUE.equals(get(chemin));
    }

    /** Écrit les valeurs, et avec copyDefaults(true) les défauts qu'elles n'ont pas. */
    public void save(File fichier) throws IOException {
        Map<String, Object> ecrites = options.copyDefaults && defauts != null ? fusion(defauts.valeurs, valeurs) : valeurs;
        DumperOptions format = new DumperOptions();
        format.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        fichier.getAbsoluteFile().getParentFile().mkdirs();
        try (Writer sortie = Files.newBufferedWriter(fichier.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(format).dump(ecrites, sortie);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fusion(Map<String, Object> dessous, Map<String, Object> dessus) {
        Map<String, Object> resultat = new LinkedHashMap<>(dessous);
        for (Map.Entry<String, Object> entree : dessus.entrySet()) {
            Object ancienne = resultat.get(entree.getKey());
            resultat.put(entree.getKey(), ancienne instanceof Map && entree.getValue() instanceof Map
                    ? fusion((Map<String, Object>) ancienne, (Map<String, Object>) entree.getValue()) : entree.getValue());
        }
        return resultat;
    }

    public static class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean valeur) {
            copyDefaults = valeur;
            return this;
        }
    }
}
