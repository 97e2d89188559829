/*
 * Two sample commands. greet writes the -g greeting, or "hello" when the option is absent, before
 * each argument on its own line. sum adds its arguments as integers and writes the total.
 */
import java.util.Objects;

import shelly.api.args.Args;
import shelly.api.args.Option;
import shelly.api.io.Output;
import shelly.commands.Command;

/**
 * Example commands: "greet" reads an option and its arguments; Sums makes the group command
 * "math.sum".
 */
@Command.Description(name = "greet", description = "greets each argument",
		options = @Option(name = "g", hasArg = true, description = "the greeting"))
public class Greet implements Command {

	@Override
	public Output execute(Args args) {
		String greeting = Objects.requireNonNullElse(args.getOptionValue("g"), "hello");
		return ioOutput -> args.getArgList().forEach(name -> ioOutput.writeLine(greeting + " " + name));
	}

	@Command.Group(prefix = "math.")
	public static class Sums {

		@Command.Description(name = "sum", description = "adds its arguments")
		public Output sum(Args args) {
			// The arguments are parsed here, before the Output is returned, so a non-integer
			// argument throws NumberFormatException from sum itself rather than during writing.
			int sum = args.getArgList().stream().mapToInt(Integer::parseInt).sum();
			return ioOutput -> ioOutput.writeLine(String.valueOf(sum));
		}
	}
}
