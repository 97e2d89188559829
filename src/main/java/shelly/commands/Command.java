package shelly.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import shelly.api.args.Args;
import shelly.api.args.Option;
import shelly.api.io.Output;

/**
 * A standalone command; each class needs a {@link Description}.
 */
public interface Command {

	Output execute(Args args);

	@Retention(RetentionPolicy.RUNTIME)
	@Target({ ElementType.TYPE, ElementType.METHOD })
	@interface Description {

		// Within a Group, this follows the prefix to form the full name.
		String name();

		String description();

		Option[] options() default {};
	}

	/**
	 * Its described public methods, each taking Args and returning Output, become commands named
	 * prefix plus description name.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	@interface Group {

		/**
		 * Joined with no separator: "math." plus "sum" gives "math.sum"; an empty prefix leaves
		 * the name bare.
		 */
		String prefix();
	}
}
