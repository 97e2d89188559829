/*
 * Turns command classes and command-group classes into CommandMeta entries. A standalone Command
 * type gives one entry, whose provider resolves the type through CommandProxyProvider. A group
 * gives one entry per annotated public method, backed by a proxy that calls that method on one
 * shared group instance. Each entry keeps the annotation's name, description and options plus the
 * shared CommonsCliParser.
 */
package shelly.commands.internal;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import shelly.api.args.Args;
import shelly.api.io.Output;
import shelly.cli.CommonsCliParser;
import shelly.commands.Command;
import shelly.commands.spi.CommandMeta;

public class CommandMetaInspector {

    private static final Logger LOGGER = LoggerFactory.getLogger(CommandMetaInspector.class);

    private final CommonsCliParser cliParser;
    private CommandProxyProvider proxyProvider;

    @Inject
    public CommandMetaInspector(CommandProxyProvider proxyProvider, CommonsCliParser cliParser) {
        this.proxyProvider = proxyProvider;
        this.cliParser = cliParser;
    }

    /**
     * Throws CommandIntrospectionFailed when the class lacks Command.Description. The class itself
     * is not instantiated here, only when the returned provider is asked.
     */
    public CommandMeta inspectCommand(Class<? extends Command> type) {
        LOGGER.info("inspecting command {}", type);

        Command.Description annotation = type.getAnnotation(Command.Description.class);
        if (annotation == null) {
            throw new CommandIntrospectionFailed(String.format("invalid command class %s without description", type));
        }
        Provider<Command> provider = proxyProvider.createCommandProvider(type);
        return new InternalCommandMeta(cliParser,
                                       annotation.name(),
                                       annotation.description(),
                                       annotation.options(),
                                       provider);
    }

    public Iterable<CommandMeta> inspectCommandGroup(Class<?> clazz) {

        // Assumes the class carries Command.Group; without it, group is null and the next line
        // throws NullPointerException.
        Command.Group group = clazz.getAnnotation(Command.Group.class);

        String prefix = group.prefix();

        // getMethods returns only public methods, inherited ones included, so non-public annotated
        // methods are ignored.
        Method[] allMethods = clazz.getMethods();

        Map<Method, Command.Description> commandMethods =
                Arrays.asList(allMethods)
                        .stream()
                        .filter(method -> method.getAnnotation(Command.Description.class) != null)
                        .collect(Collectors.toMap((method) -> method, (method) -> method.getAnnotation(Command.Description.class)));


        List<CommandMeta> metas = new ArrayList<>();

        // One instance is created per group, and every method proxy in the group is bound to it.
        // If creation fails, the group contributes an empty list rather than an error.
        Optional<Object> obj = newInstance(clazz);

        obj.ifPresent(o -> {
            for (Map.Entry<Method, Command.Description> entry : commandMethods.entrySet()) {
                Method method = entry.getKey();
                Command.Description description = entry.getValue();

                // The first invalid method throws and discards the entries built so far for this
                // group. Map iteration order, and so entry order, is unspecified.
                assertValidParameters(method);
                assertValidReturnType(method);

                Provider<Command> provider = proxyProvider.createCommandProxyProvider(o, method);
                CommandMeta meta = new InternalCommandMeta(cliParser,
                        prefix + description.name(),
                        description.description(),
                        description.options(),
                        provider);

                metas.add(meta);
            }
        });

        return metas;
    }

    private Optional<Object> newInstance(Class<?> clazz) {
        try {
            return Optional.of(clazz.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            LOGGER.error("failed to instantiate command group", e);
            return Optional.empty();
        }
    }

    private static void assertValidReturnType(Method method) {
        if (!methodHasValidReturnType(method)) {
            throw new CommandIntrospectionFailed(String.format("invalid return type in method %s ", method));
        }
    }

    private static void assertValidParameters(Method method) {
        if (!methodHasValidParameters(method)) {
            throw new CommandIntrospectionFailed(String.format("invalid parameters in method %s ", method));
        }
    }

    /**
     * The comparison is exact, so a method declared to return a subtype of Output is rejected.
     */
    private static boolean methodHasValidReturnType(Method method) {
        return method.getReturnType().equals(Output.class);
    }

    /**
     * Only a single parameter of exactly type Args is accepted, so the arguments of the proxied
     * Command.execute pass straight through.
     */
    private static boolean methodHasValidParameters(Method method) {
        return (method.getParameterCount() == 1 && method.getParameterTypes()[0].equals(Args.class));
    }
}
