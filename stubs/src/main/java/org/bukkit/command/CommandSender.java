// Stand-in of Bukkit's CommandSender: who typed a command, and is told its outcome.
package org.bukkit.command;

/**
 * Has only sendMessage in this stub, while Bukkit's CommandSender also gives the sender's name and
 * server.
 */
public interface CommandSender {
	void sendMessage(String message);
}
