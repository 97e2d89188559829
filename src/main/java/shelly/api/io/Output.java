/*
 * Deferred output: nothing is written until write is given a sink.
 */
package shelly.api.io;

@FunctionalInterface
public interface Output {

	void write(IoOutput ioOutput);
}
