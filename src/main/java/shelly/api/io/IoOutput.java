package shelly.api.io;

/**
 * The console's output side, handed to each {@link Output}.
 */
public interface IoOutput {

	/**
	 * Shell writes each line with System.out.println; tests collect lines into a list.
	 */
	void writeLine(String line);
}
