/*
 * CommandMeta for one registered command. It holds the name, description and option definitions,
 * parses an argument line with CommonsCliParser and runs the Command obtained from its provider.
 */
package shelly.commands.internal;

import javax.inject.Provider;

import org.apache.commons.cli.ParseException;

import shelly.api.args.Args;
import shelly.api.args.Option;
import shelly.api.io.Output;
import shelly.cli.CommonsCliParser;
import shelly.commands.Command;
import shelly.commands.spi.CommandMeta;
import shelly.commands.spi.CommandParseException;

final class InternalCommandMeta implements CommandMeta {

    private final CommonsCliParser cliParser;
    private final String name;
    private final String description;
    private final Option[] options;
    private final Provider<Command> provider;

    public InternalCommandMeta(CommonsCliParser cliParser, String name, String description, Option[] options, Provider<Command> provider) {
        this.cliParser = cliParser;
        this.name = name;
        this.description = description;
        this.options = options;
        this.provider = provider;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public Output execute(String argsLine) throws CommandParseException {
        Command command = provider.get();
        return command.execute(toArgs(argsLine));
    }

    public String toHelp() {
        return cliParser.toHelp(options, getName(), getDescription());
    }

    /**
     * A Commons CLI ParseException is rethrown as CommandParseException, which CommandInputHandler
     * logs and reports as an output line.
     */
    private Args toArgs(String argsLine) throws CommandParseException {
        try {
            return cliParser.toArgs(options, argsLine);
        } catch (ParseException e) {
            throw new CommandParseException(e);
        }
    }
}
