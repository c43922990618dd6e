// Stand-in for the CraftBukkit 1.12 server launcher: starts the server with a world "world", registers
// the economy stand-in as Vault's provider, loads and enables the jars in plugins/, ticks 20 times a
// second and runs each line typed on standard input as a console command until "stop" (or end of input).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.InMemoryEconomy;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.plugin.ServicePriority;

public final class Main {
    private static final String STOP = "stop";

    private Main() {
    }

    /**
     * The arguments are ignored; CraftBukkit's launcher parses options here, such as the plugins
     * folder, world name and port.
     */
    public static void main(String[] args) throws InterruptedException {
        long start = System.nanoTime();
        CraftServer server = new CraftServer(new File("plugins"));
        server.getLogger().info("Starting minecraft server version 1.12.2 (" + server.getVersion() + ")");
        server.addWorld("world");
        Bukkit.getServicesManager().register(Economy.class, new InMemoryEconomy(), null, ServicePriority.Normal);
        server.loadPlugins();
        server.enablePlugins();
        server.getLogger().info(String.format("Done (%.3fs)! For help, type \"help\" or \"?\"", (System.nanoTime() - start) / 1e9));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(STOP);
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                line = line.trim();
                if (line.startsWith("/")) line = line.substring(1);
                if (line.isEmpty()) continue;
                if (line.equalsIgnoreCase(STOP)) break;
                Bukkit.dispatchCommand(server.getConsoleSender(), line);
                continue;
            }
            server.tick();
            nextTick += 50_000_000L;
        }
        server.getLogger().info("Stopping server");
        server.shutdown();
        System.exit(0);
    }
}
