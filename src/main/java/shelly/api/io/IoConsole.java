/*
 * Accepts completers; Shell forwards each one to JLine's ConsoleReader.
 */
package shelly.api.io;

public interface IoConsole {

	void add(InputCompleter completer);
}
