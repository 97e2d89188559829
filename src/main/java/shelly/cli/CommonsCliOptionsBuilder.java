/*
 * Converts annotation-declared options into a Commons CLI Options set; both parsing and help use
 * it.
 */
package shelly.cli;

import org.apache.commons.cli.Options;

import shelly.api.args.Option;

public class CommonsCliOptionsBuilder {

	public Options build(Option[] options) {
		Options cliOptions = new Options();
		for (Option option : options) {
			cliOptions.addOption(option.name(), option.hasArg(), option.description());
		}
		return cliOptions;
	}
}
