/*
 * A registered command: its full name, and an entry that parses an argument line and runs it.
 */
package shelly.commands.spi;

import shelly.api.io.Output;

public interface CommandMeta {

	String getName();

	Output execute(String argsLine) throws CommandParseException;
}
