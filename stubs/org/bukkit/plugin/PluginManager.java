// Stand-in of Bukkit's plug-in manager: keeps the @EventHandler methods and calls them by priority.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager{
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class)){handlers.put(method, listener);}
		}
	}

	public void callEvent(Object event){
		for(EventPriority priority : EventPriority.values()){
			for(Map.Entry<Method, Listener> handler : handlers.entrySet()){
				Method method = handler.getKey();
				if(method.getAnnotation(EventHandler.class).priority() == priority & method.getParameterTypes()[0].isInstance(event)){
					try{
						method.invoke(handler.getValue(), event);
					} catch(ReflectiveOperationException e){
						// Bukkit logs a handler's exception and runs the other handlers; this stub
						// stops and throws.
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
