// Stand-in for the Bukkit 1.12 server API: thrown when a command fails to run.
package org.bukkit.command;

public class CommandException extends RuntimeException {
    public CommandException(String msg, Throwable cause) { super(msg, cause); }
}
