// Stand-in (stubs/): Vault's economy service type, which this plug-in only looks up by type.
package net.milkbowl.vault.economy;

public interface Economy {
}
