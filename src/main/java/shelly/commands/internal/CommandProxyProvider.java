/*
 * Builds Provider<Command> suppliers for the two kinds of command. Standalone types are resolved
 * through ObjectProvider, and group methods are wrapped in a Command proxy made by the injected
 * ProxyFactory.
 */
package shelly.commands.internal;

import java.lang.reflect.Method;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.proxy.Invoker;
import org.apache.commons.proxy.ProxyFactory;

import shelly.api.ObjectProvider;
import shelly.commands.Command;

public class CommandProxyProvider {

	private final ObjectProvider objectProvider;
	private final ProxyFactory proxyFactory;

	@Inject
	public CommandProxyProvider(ObjectProvider objectProvider, ProxyFactory proxyFactory) {
		this.objectProvider = objectProvider;
		this.proxyFactory = proxyFactory;
	}

	public Provider<Command> createCommandProvider(Class<? extends Command> type) {
		// Resolution is deferred until get is called, which InternalCommandMeta does once per
		// execution.
		return () -> (Command) objectProvider.getInstance(type);
	}

	public Provider<Command> createCommandProxyProvider(Object obj, Method method) {
		return () -> {
			// every call on the proxy is routed to the annotated group method
			Invoker invoker = new Invoker() {
				@Override
				public Object invoke(Object proxy, Method invokedMethod, Object[] args) throws Throwable {
					// The proxy's arguments go unchanged to the group method on obj, so
					// Command.execute(Args) runs method(Args) and returns its Output.
					return method.invoke(obj, args);
				}
			};

			Class<?>[] proxyInterfaces = new Class<?>[] { Command.class };

			return (Command) proxyFactory.createInvokerProxy(Command.class.getClassLoader(), invoker, proxyInterfaces);
		};
	}
}
