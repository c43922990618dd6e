/*
 * Runs the claim command. With no arguments, a player holding the GUI permission gets the main
 * menu. With the single argument "reload" or "yenile", a sender holding the reload permission
 * reloads the config, the variables and the backup task. Every other input falls through to a
 * false result.
 */
package com.melvotia.claimsystem.cmds;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.gui.mainguis.MainGUI;
import com.melvotia.claimsystem.utils.util.ClaimUtil;
import com.melvotia.claimsystem.utils.Variables;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClaimCommand implements CommandExecutor {

    private final ClaimPlugin plugin;

    public ClaimCommand(ClaimPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        if (command.getName().equals("claim")) {
            if (args.length == 0) {
                // Console senders fail the instanceof check and fall through to false, even if
                // they hold the permission.
                if (commandSender instanceof Player && commandSender.hasPermission("claim.open.gui")) {
                    Player player = (Player) commandSender;
                    new MainGUI(plugin).open(player);
                    return true;
                }
            } else if (args.length == 1) {
                // Argument matching is case-sensitive, so "Reload" returns false.
                if (commandSender.hasPermission("claim.reload.config") && (args[0].equals("reload") || args[0].equals("yenile"))) {
                    // The config is reloaded first, so Variables and the restarted backup task read
                    // the new values.
                    plugin.getConfigManager().reload();
                    new Variables().setup(plugin);
                    ClaimUtil.startBackupTask(plugin);
                    commandSender.sendMessage("§aClaim system has been reloaded.");
                    return true;
                }
            }
        }

        // A false result makes Bukkit show the command's usage message.
        return false;
    }

}
