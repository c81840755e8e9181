// Stand-in of Bukkit's Command: what the server hands to onCommand.
package org.bukkit.command;

/**
 * Empty in this stub, unlike Bukkit's Command, which carries a name and aliases.
 */
public class Command {
}
