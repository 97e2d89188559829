/*
 * Drives the full Guice wiring end to end. Each test builds a fresh injector over a scan limited
 * to one nested fixture class, feeds lines to the resulting InputHandler and compares the lines it
 * writes. Completers that the console receives are collected in a list so they can be called
 * directly. Failures while building the handler arrive as a ProvisionException whose cause names
 * the rejected case.
 */
package shelly.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.inject.Guice;
import com.google.inject.ProvisionException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.junit.Test;
import org.reflections.Reflections;
import org.reflections.util.ConfigurationBuilder;

import shelly.api.args.Args;
import shelly.api.args.Option;
import shelly.api.extensions.InputHandler;
import shelly.api.io.InputCompleter;
import shelly.api.io.Output;
import shelly.commands.Command;
import shelly.commands.internal.CommandIntrospectionFailed;
import shelly.commands.spi.NotUniqueCommandException;
import shelly.core.extensions.ExtensionsFinder;

/**
 * Runs lines through the shell's wiring; each scan holds only the fixtures nested in one class
 * below.
 */
public class ShellTest {

	/**
	 * The console lambda passed to Shell fills this list, and JUnit gives each test a new
	 * instance, so the list starts empty.
	 */
	private final List<InputCompleter> completers = new ArrayList<>();

	/**
	 * Names must contain, for example, "ShellTest$Good$", so the scan holds Echo, Joins and Unmade
	 * but neither Good itself nor any other fixture group.
	 */
	private InputHandler handler(String fixtures) {
		Reflections scan = new Reflections(new ConfigurationBuilder().forPackage("shelly.core")
				.filterInputsBy(name -> name.contains("ShellTest$" + fixtures + "$")));
		// Each call builds a new injector, so command discovery runs again and any completer it
		// registers is appended to the shared list.
		return Guice.createInjector(new Shell(completers::add, new ExtensionsFinder(scan))).getInstance(InputHandler.class);
	}

	/**
	 * Always scans Good. An empty result means the handler declined the line; otherwise the
	 * written lines are collected in order.
	 */
	private Optional<List<String>> run(String line) {
		return handler("Good").handle(() -> line).map(output -> {
			List<String> lines = new ArrayList<>();
			output.write(lines::add);
			return lines;
		});
	}

	@Test
	public void runsStandaloneCommandWithOptionAndArguments() {
		// The double space between a and b still gives two arguments because the parser drops
		// empty tokens.
		assertEquals(Optional.of(List.of("hi a", "hi b")), run("echo -p hi a  b"));
	}

	@Test
	public void runsGroupCommandThroughProxy() {
		// The group method is reached as its prefix plus its name: "g." + "join".
		assertEquals(Optional.of(List.of("a+b")), run("g.join a b"));
	}

	@Test
	public void reportsUnknownNameAndBadOption() {
		// An unknown name and a parse failure both come back as output rather than exceptions; the
		// second carries the Commons CLI message.
		assertEquals(Optional.of(List.of("no such command")), run("nope"));
		assertEquals(Optional.of(List.of("Unrecognized option: -x")), run("echo -x"));
	}

	@Test
	public void leavesOtherInputToOtherHandlers() {
		// An empty line, a leading space and a trailing space are all declined, so Optional.empty
		// is left for other handlers.
		assertEquals(Optional.empty(), run(""));
		assertEquals(Optional.empty(), run(" echo a"));
		assertEquals(Optional.empty(), run("echo a "));
	}

	@Test
	public void completesNamesStartingWithTextBeforeCursor() {
		handler("Good");
		List<CharSequence> candidates = new ArrayList<>();
		// With the cursor at 2 only "ec" counts, so "ecx" still matches echo; the returned 0 is
		// where the candidates start in the buffer.
		assertEquals(0, completers.get(0).complete("ecx", 2, candidates));
		assertEquals(List.of("echo"), candidates);
	}

	@Test
	public void leavesOutGroupThatCannotBeInstantiated() {
		// Unmade cannot be built, and the expected result shows the group is skipped rather than
		// breaking startup, so u.made is unknown.
		assertEquals(Optional.of(List.of("no such command")), run("u.made"));
	}

	@Test
	public void rejectsBadCommandClasses() {
		// Duplicate gives two commands the name "dup", Undescribed has no Description, and the two
		// Bad groups break the required method shape.
		assertFailsWith(NotUniqueCommandException.class, "Duplicate");
		assertFailsWith(CommandIntrospectionFailed.class, "Undescribed");
		assertFailsWith(CommandIntrospectionFailed.class, "BadParameters");
		assertFailsWith(CommandIntrospectionFailed.class, "BadReturnType");
	}

	private void assertFailsWith(Class<? extends RuntimeException> type, String fixtures) {
		// Guice wraps exceptions thrown during provisioning, so the test compares the class of the
		// cause.
		assertEquals(type, assertThrows(ProvisionException.class, () -> handler(fixtures)).getCause().getClass());
	}

	public static class Good {

		@Command.Description(name = "echo", description = "writes each argument after -p",
				options = @Option(name = "p", hasArg = true, description = "prefix"))
		public static class Echo implements Command {

			@Override
			public Output execute(Args args) {
				// Without -p, string concatenation prints the prefix as "null".
				return ioOutput -> args.getArgList().forEach(arg -> ioOutput.writeLine(args.getOptionValue("p") + " " + arg));
			}
		}

		@Command.Group(prefix = "g.")
		public static class Joins {

			@Command.Description(name = "join", description = "joins its arguments")
			public Output join(Args args) {
				return ioOutput -> ioOutput.writeLine(String.join("+", args.getArgList()));
			}
		}

		@Command.Group(prefix = "u.")
		public static class Unmade {

			/**
			 * The only constructor takes a String and has no injection annotation, so the injector
			 * has no way to create the class.
			 */
			public Unmade(String required) {
			}

			@Command.Description(name = "made", description = "never registered")
			public Output made(Args args) {
				return null;
			}
		}
	}

	public static class Duplicate {

		@Command.Description(name = "dup", description = "standalone")
		public static class Standalone implements Command {

			@Override
			public Output execute(Args args) {
				return null;
			}
		}

		/**
		 * The empty prefix gives this method the full name "dup", the same as Standalone.
		 */
		@Command.Group(prefix = "")
		public static class Grouped {

			@Command.Description(name = "dup", description = "grouped")
			public Output dup(Args args) {
				return null;
			}
		}
	}

	public static class Undescribed {

		/**
		 * Implements Command but has no Description, which standalone commands need.
		 */
		public static class Plain implements Command {

			@Override
			public Output execute(Args args) {
				return null;
			}
		}
	}

	public static class BadParameters {

		@Command.Group(prefix = "b.")
		public static class Grouped {

			@Command.Description(name = "bad", description = "takes a String")
			public Output bad(String args) {
				return null;
			}
		}
	}

	public static class BadReturnType {

		@Command.Group(prefix = "b.")
		public static class Grouped {

			@Command.Description(name = "bad", description = "returns a String")
			public String bad(Args args) {
				return null;
			}
		}
	}
}
