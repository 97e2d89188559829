package shelly.api.extensions;

import java.util.Optional;

import shelly.api.io.Input;
import shelly.api.io.Output;

/**
 * Empty when the input is not for this handler.
 */
public interface InputHandler {

	/**
	 * Shell prints the Output of a present result; an empty result prints nothing.
	 */
	Optional<Output> handle(Input input);
}
