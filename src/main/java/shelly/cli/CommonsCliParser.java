/*
 * Turns a command's argument line into Args and renders its help text. Each call builds a new
 * Commons CLI Options set from the annotation options.
 */
package shelly.cli;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import javax.inject.Inject;

import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.ParseException;

import shelly.api.args.Args;
import shelly.api.args.Option;

public class CommonsCliParser {

	private final CommonsCliOptionsBuilder optionsBuilder;

	@Inject
	public CommonsCliParser(CommonsCliOptionsBuilder optionsBuilder) {
		this.optionsBuilder = optionsBuilder;
	}

	/**
	 * The line is empty or whitespace-separated tokens, each led by whitespace.
	 */
	public Args toArgs(Option[] options, String argsLine) throws ParseException {
		// Splitting on whitespace runs leaves an empty first token when the line starts with
		// whitespace, and the filter drops it, so " -p hi a  b" gives [-p, hi, a, b] and "" gives
		// no tokens.
		String[] tokens = Arrays.stream(argsLine.split("\\s+")).filter(token -> !token.isEmpty()).toArray(String[]::new);
		// An unknown option makes DefaultParser throw ParseException, for example "Unrecognized
		// option: -x", which reaches the caller.
		return new Args(new DefaultParser().parse(optionsBuilder.build(options), tokens));
	}

	public String toHelp(Option[] options, String name, String description) {
		StringWriter help = new StringWriter();
		HelpFormatter formatter = new HelpFormatter();
		// The help goes into the StringWriter instead of standard output, and the footer is null.
		formatter.printHelp(new PrintWriter(help), formatter.getWidth(), name, description, optionsBuilder.build(options),
				formatter.getLeftPadding(), formatter.getDescPadding(), null);
		return help.toString();
	}
}
