/*
 * The text of one input line; Shell and the tests supply it as a lambda.
 */
package shelly.api.io;

public interface Input {

	String readContent();
}
