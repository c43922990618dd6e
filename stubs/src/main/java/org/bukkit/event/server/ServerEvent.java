// Stand-in for the Bukkit 1.12 server API: an event about the server.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public abstract class ServerEvent extends Event {
}
