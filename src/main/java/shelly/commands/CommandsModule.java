/*
 * Guice module that wires the command subsystem. The CLI helpers, the inspector, a
 * Javassist-backed ProxyFactory and the proxy provider are singletons, Commands comes from
 * DefaultCommandsProvider, and CommandInputHandler serves as the InputHandler.
 */
package shelly.commands;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import org.apache.commons.proxy.ProxyFactory;
import org.apache.commons.proxy.factory.javassist.JavassistProxyFactory;

import shelly.api.extensions.InputHandler;
import shelly.cli.CommonsCliOptionsBuilder;
import shelly.cli.CommonsCliParser;
import shelly.commands.internal.CommandMetaInspector;
import shelly.commands.internal.CommandProxyProvider;
import shelly.commands.internal.DefaultCommandsProvider;
import shelly.commands.spi.Commands;

public final class CommandsModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(CommonsCliOptionsBuilder.class).in(Singleton.class);
        bind(CommonsCliParser.class).in(Singleton.class);
        bind(CommandMetaInspector.class).in(Singleton.class);

        // Command groups turn their annotated methods into Command proxies through this factory.
        bind(ProxyFactory.class).to(JavassistProxyFactory.class).in(Singleton.class);
        bind(CommandProxyProvider.class).in(Singleton.class);

        bind(Commands.class).toProvider(DefaultCommandsProvider.class);

        bind(InputHandler.class).to(CommandInputHandler.class);
    }
}
