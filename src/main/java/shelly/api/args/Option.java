package shelly.api.args;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A command option, as in {@code options} of {@link shelly.commands.Command.Description}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Option {

	// Handed to commons-cli as the short option name, e.g. "p" for -p.
	String name();

	boolean hasArg() default false;

	String description() default "";
}
