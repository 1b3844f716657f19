// Stand-in of Bukkit's listener: a mark for classes that hold @EventHandler methods.
package org.bukkit.event;

public interface Listener{}
