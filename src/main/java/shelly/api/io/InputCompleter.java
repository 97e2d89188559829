package shelly.api.io;

import java.util.List;

/**
 * JLine 2's completer contract: candidates for the buffer, and where in it they start.
 */
public interface InputCompleter {

	/**
	 * Returns the buffer index where candidates start; 0 means the whole buffer.
	 */
	int complete(String buffer, int cursor, List<CharSequence> candidates);
}
