// Stand-in for the Bukkit 1.12 server API: something that can be an operator.
package org.bukkit.permissions;

public interface ServerOperator {
    boolean isOp();
    void setOp(boolean value);
}
