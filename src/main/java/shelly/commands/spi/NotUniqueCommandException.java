/*
 * Unchecked error raised when two commands share one full name.
 */
package shelly.commands.spi;

public class NotUniqueCommandException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NotUniqueCommandException(String message) {
		super(message);
	}
}
