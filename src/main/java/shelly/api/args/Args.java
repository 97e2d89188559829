/*
 * Wraps a Commons CLI parse result and exposes the positional arguments and option values by name.
 */
package shelly.api.args;

import java.util.List;

import org.apache.commons.cli.CommandLine;

/**
 * A parsed argument line.
 */
public class Args {

	private final CommandLine commandLine;

	public Args(CommandLine commandLine) {
		this.commandLine = commandLine;
	}

	public List<String> getArgList() {
		return commandLine.getArgList();
	}

	/**
	 * Returns null when the option was not given, which greet turns into its default.
	 */
	public String getOptionValue(String name) {
		return commandLine.getOptionValue(name);
	}
}
