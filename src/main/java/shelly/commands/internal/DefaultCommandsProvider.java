/*
 * Builds the Commands registry. It finds command-group classes and Command subtypes through
 * ExtensionsFinder, inspects each into CommandMeta entries and registers them in a new
 * DefaultCommands. It then attaches a name completer to the console. Inspection errors and
 * duplicate names surface as exceptions from get.
 */
package shelly.commands.internal;

import com.google.common.collect.FluentIterable;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import shelly.api.io.InputCompleter;
import shelly.api.io.IoConsole;
import shelly.commands.Command;
import shelly.commands.spi.CommandMeta;
import shelly.commands.spi.Commands;
import shelly.core.extensions.ExtensionsFinder;

public class DefaultCommandsProvider implements Provider<Commands> {

    private final CommandMetaInspector metaInspector;
    private final IoConsole ioConsole;
    private final ExtensionsFinder finder;

    @Inject
    public DefaultCommandsProvider(CommandMetaInspector metaInspector, IoConsole ioConsole, ExtensionsFinder finder) {
        this.metaInspector = metaInspector;
        this.ioConsole = ioConsole;
        this.finder = finder;
    }

    @Override
    public Commands get() {

        DefaultCommands commands = new DefaultCommands();

        // Groups are registered before standalone commands. A standalone command whose name equals
        // a group command's fails with NotUniqueCommandException, as do two equal names within
        // either scan.
        commands.addAll(scanForCommandGroups(metaInspector));
        commands.addAll(scanForCommands(metaInspector));

        ioConsole.add(new CommandCompleter(commands));

        return commands;
    }

    private List<CommandMeta> scanForCommands(CommandMetaInspector metaInspector) throws CommandIntrospectionFailed {
        Collection<Class<? extends Command>> commands = finder.findSubtypesOf(Command.class);
        return commands.stream().map(clazz -> metaInspector.inspectCommand(clazz)).collect(Collectors.toList());
    }

    private List<CommandMeta> scanForCommandGroups(CommandMetaInspector metaInspector) {
        Collection<Class<?>> commandGroups = finder.findClassesAnnotatedWith(Command.Group.class);
        return commandGroups.stream()
                .flatMap(clazz -> FluentIterable.from(metaInspector.inspectCommandGroup(clazz)).toList().stream())
                .collect(Collectors.toList());
    }

    private final class CommandCompleter implements InputCompleter {

        private final Commands commands;

        CommandCompleter(Commands commands) {
            this.commands = commands;
        }

        @Override
        public int complete(String buffer, int cursor, List<CharSequence> candidates) {
            String substring = buffer.substring(0, cursor);
            List<String> names = commands.names();
            List<String> matching = names.stream().filter(name -> name.startsWith(substring)).collect(Collectors.toList());
            candidates.addAll(matching);
            return 0;
        }
    }
}
