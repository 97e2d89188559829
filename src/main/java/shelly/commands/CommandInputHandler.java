/*
 * Matches a raw input line against a name-plus-arguments pattern and looks the name up in the
 * injected Commands registry. It returns an Output that runs the command or reports why it could
 * not. Input that does not fit the pattern yields an empty Optional.
 */
package shelly.commands;

import com.google.common.base.Strings;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import shelly.api.extensions.InputHandler;
import shelly.api.io.Input;
import shelly.api.io.Output;
import shelly.commands.spi.CommandMeta;
import shelly.commands.spi.CommandParseException;
import shelly.commands.spi.Commands;

/**
 * Handles all shell commands.
 */
public class CommandInputHandler implements InputHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(CommandInputHandler.class);

	/**
	 * The whole line must match: a name made of word characters, '|' or punctuation, then optional
	 * whitespace-separated tokens. For "ls -l" the args group is " -l", keeping its leading space.
	 * Leading or trailing spaces make matches() fail.
	 */
	private static final Pattern CMD_AND_ARGS = Pattern.compile("(?<cmd>[\\w|\\p{Punct}]+)(?<args>(\\s+(\\S+))+)?");

	private final Commands commands;

	@Inject
	public CommandInputHandler(Commands commands) {
		this.commands = commands;
	}

	@Override
	public Optional<Output> handle(Input input) {

		final Matcher matcher = CMD_AND_ARGS.matcher(input.readContent());

		if (matcher.matches() == false) {
			return Optional.empty();
		}

		final String commandName = matcher.group("cmd");
		final Optional<CommandMeta> meta = commands.get(commandName);

		final Output output = meta.<Output>map(commandMeta -> {
			// The args group is null when the line holds only a name.
			String commandLine = Strings.nullToEmpty(matcher.group("args"));

			try {
				return commandMeta.execute(commandLine);
			} catch (CommandParseException e) {
				LOGGER.error("cannot execute command", e);
				return (ioOutput) -> ioOutput.writeLine(e.getMessage());
			}
		}).orElse((ioOutput) -> ioOutput.writeLine("no such command"));

		return Optional.of(output);
	}
}
