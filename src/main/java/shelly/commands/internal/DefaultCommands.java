/*
 * In-memory registry of CommandMeta entries keyed by name, looked up by exact name and listed for
 * completion.
 */
package shelly.commands.internal;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import shelly.commands.spi.CommandMeta;
import shelly.commands.spi.Commands;
import shelly.commands.spi.NotUniqueCommandException;

public class DefaultCommands implements Commands {

	private final Map<String, CommandMeta> commands;

	public DefaultCommands(CommandMeta... commands) {
		// Collectors.toMap throws IllegalStateException if two constructor arguments share a name.
		this.commands = Arrays.asList(commands)
				.stream()
				.collect(Collectors.toMap(v -> v.getName(), v -> v));
	}

	@Override
	public Optional<CommandMeta> get(String commandName) {
		return Optional.ofNullable(commands.get(commandName));
	}

    /**
     * Adds in order and stops at the first duplicate, leaving earlier entries registered.
     */
    void addAll(List<CommandMeta> cmds) {
        for(CommandMeta cmd: cmds) {
            add(cmd);
        }
    }

    void add(CommandMeta cmd) {
        String commandName = cmd.getName();
        if(commands.containsKey(commandName)) {
            throw new NotUniqueCommandException(String.format("command '%s' already registered", commandName));
        }
        commands.put(commandName, cmd);
    }

	@Override
	public List<String> names() {
		// Returns a copy of the current names, in unspecified map order.
		return commands.keySet().stream().collect(Collectors.toList());
	}
}
