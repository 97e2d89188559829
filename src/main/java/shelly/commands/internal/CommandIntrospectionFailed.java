/*
 * Unchecked error raised when a command class or group method fails inspection.
 */
package shelly.commands.internal;

public class CommandIntrospectionFailed extends RuntimeException {

	private static final long serialVersionUID = -67473213030921583L;

	public CommandIntrospectionFailed(String message) {
		super(message);
	}
}
