/*
 * Handles the claim command: with no arguments, a player holding claim.open.gui gets the main GUI.
 * With one argument, reload or yenile, a sender holding claim.reload.config reloads the config,
 * applies it to Claim and starts the backup task again. Every other case returns false.
 */
package com.melvotia.claimsystem.commands;

import com.melvotia.claimsystem.ClaimPlugin;
import com.melvotia.claimsystem.claim.Claim;
import com.melvotia.claimsystem.gui.mainguis.MainGUI;
import com.melvotia.claimsystem.utils.Yaml;
import com.melvotia.claimsystem.utils.util.ClaimUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClaimCommand implements CommandExecutor {

    private final ClaimPlugin plugin;
    private final Yaml configManager;

    public ClaimCommand(final ClaimPlugin plugin) {
        this.plugin = plugin;
        this.configManager = plugin.getConfigManager();
    }

    @Override
    public boolean onCommand(final CommandSender commandSender, final Command command, final String label, final String[] args) {
        // Only the command named exactly claim is handled; any other command routed to this
        // executor falls through to false.
        if(command.getName().equals("claim")) {
            if(args.length == 0) {
                if(commandSender instanceof Player && commandSender.hasPermission("claim.open.gui")) {
                    final Player player = (Player) commandSender;
                    new MainGUI(plugin).open(player);
                    return true;
                }
            } else if(args.length == 1) {
                if(commandSender.hasPermission("claim.reload.config")) {
                    // The permission is checked before the argument, so /claim foo from an allowed
                    // sender also ends at false.
                    if(args[0].equals("reload") || args[0].equals("yenile")) {
                        // reload() runs before Claim.setup so that setup is passed the config in
                        // its reloaded state.
                        configManager.reload();
                        Claim.setup(configManager);
                        ClaimUtil.startBackupTask(plugin);
                        commandSender.sendMessage("§aClaim system has been reloaded.");
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
