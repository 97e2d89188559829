/*
 * Guice module and entry point that joins the command machinery to a console and a classpath scan.
 * configure installs CommandsModule and binds the given console and finder as instances, and
 * objectProvider exposes the injector itself for arbitrary classes. main scans the Java classpath,
 * builds the injector, gets the InputHandler, and hands it each line until the reader returns null
 * at end of input.
 */
package shelly.core;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Provides;

import java.io.IOException;

import jline.console.ConsoleReader;

import org.reflections.Reflections;
import org.reflections.util.ClasspathHelper;
import org.reflections.util.ConfigurationBuilder;

import shelly.api.ObjectProvider;
import shelly.api.extensions.InputHandler;
import shelly.api.io.IoConsole;
import shelly.commands.CommandsModule;
import shelly.core.extensions.ExtensionsFinder;

/**
 * Starts the shell: commands come from the classpath it was started with.
 */
public final class Shell extends AbstractModule {

	private final IoConsole console;
	private final ExtensionsFinder finder;

	public Shell(IoConsole console, ExtensionsFinder finder) {
		this.console = console;
		this.finder = finder;
	}

	@Override
	protected void configure() {
		install(new CommandsModule());
		bind(IoConsole.class).toInstance(console);
		bind(ExtensionsFinder.class).toInstance(finder);
	}

	@Provides
	ObjectProvider objectProvider(Injector injector) {
		return injector::getInstance;
	}

	public static void main(String[] args) throws IOException {
		ConsoleReader reader = new ConsoleReader();
		ExtensionsFinder finder = new ExtensionsFinder(new Reflections(new ConfigurationBuilder().addUrls(ClasspathHelper.forJavaClassPath())));
		// The method reference adapts each InputCompleter to JLine's completer, so the API needs
		// no JLine type.
		InputHandler handler = Guice.createInjector(new Shell(completer -> reader.addCompleter(completer::complete), finder))
				.getInstance(InputHandler.class);

		String line;
		while ((line = reader.readLine("> ")) != null) {
			// The lambda cannot capture line, because the loop reassigns it, so the value is
			// copied into an effectively final local.
			String content = line;
			// A line that the handler declines produces nothing; otherwise each written line goes
			// to standard output.
			handler.handle(() -> content).ifPresent(output -> output.write(System.out::println));
		}
	}
}
