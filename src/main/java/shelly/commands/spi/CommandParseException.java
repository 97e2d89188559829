/*
 * Checked wrapper for a Commons CLI ParseException that keeps its message and cause.
 */
package shelly.commands.spi;

import org.apache.commons.cli.ParseException;

public class CommandParseException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommandParseException(ParseException cause) {
		super(cause.getMessage(), cause);
	}
}
