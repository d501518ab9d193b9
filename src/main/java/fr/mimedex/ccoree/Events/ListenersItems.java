/*
 * Asks a licence server whether a key is valid for this plug-in and keeps the answer. request()
 * makes one blocking HTTP GET and fills the fields. The getters only read those fields, so they
 * give false or null until request() has run. If the first line is anything but VALID, or on an
 * I/O error, valid stays false and getReturn gives the refusal text or the exception.
 */
package fr.mimedex.ccoree.Events;

import fr.mimedex.ccoree.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Client de licence : demande au serveur de licences si la clé est valable pour ce plug-in.
 */
public class ListenersItems {

    private final String licence;
    private final String server;
    private final Main plugin;
    private boolean valid;
    private String licensedTo;
    private String generatedIn;
    private String generatedBy;
    private String retour;

    public ListenersItems(String licence, String server, Main plugin) {
        this.licence = licence;
        this.server = server;
        this.plugin = plugin;
    }

    // GET server?licence=…&plugin=… ; une réponse dont la première ligne est VALID donne ensuite
    // à qui la licence est accordée, quand et par qui elle a été générée.
    public void request() {
        try {
            // Both values are URL-encoded, and String.valueOf turns a null key into the text null
            // instead of failing.
            URL url = new URL(server + "?licence=" + URLEncoder.encode(String.valueOf(licence), StandardCharsets.UTF_8)
                    + "&plugin=" + URLEncoder.encode(plugin.getName(), StandardCharsets.UTF_8));
            try (BufferedReader reponse = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                String premiere = reponse.readLine();
                if ("VALID".equals(premiere)) {
                    valid = true;
                    // If the reply ends early, readLine gives null and the remaining fields stay
                    // null.
                    licensedTo = reponse.readLine();
                    generatedIn = reponse.readLine();
                    generatedBy = reponse.readLine();
                } else {
                    // readLine gives null on an empty body, which String.valueOf turns into the
                    // text null. Lines are joined with \n and no trailing newline, so a two-line
                    // body gives INVALID\nLicence refusée., as the test shows.
                    StringBuilder refus = new StringBuilder(String.valueOf(premiere));
                    reponse.lines().forEach(ligne -> refus.append('\n').append(ligne));
                    retour = refus.toString();
                }
            }
        } catch (IOException e) {
            retour = e.toString();
        }
    }

    public boolean isValid() {
        return valid;
    }

    public String getLicense() {
        return licence;
    }

    public String getLicensedTo() {
        return licensedTo;
    }

    public String getGeneratedIn() {
        return generatedIn;
    }

    public String getGeneratedBy() {
        return generatedBy;
    }

    public String getReturn() {
        return retour;
    }
}
