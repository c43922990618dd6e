// Stand-in for the Bukkit 1.12 server API: priority of a service provider.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
