// Stand-in of Bukkit's event priorities, in the order their handlers run.
package org.bukkit.event;

public enum EventPriority{LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR}
