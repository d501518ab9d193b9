// Stand-in (stubs/): a plain replacement for the server's API, written from this plug-in's callers.
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
    private final T fournisseur;

    public RegisteredServiceProvider(T fournisseur) {
        this.fournisseur = fournisseur;
    }

    public T getProvider() {
        return fournisseur;
    }
}
