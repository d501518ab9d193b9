// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.event;

public abstract class Event {
    private boolean annule;

    public boolean isCancelled() {
        return annule;
    }

    public void setCancelled(boolean annule) {
        this.annule = annule;
    }
}
