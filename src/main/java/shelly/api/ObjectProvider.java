/*
 * Supplies an instance of a requested class; Shell backs it with the Guice injector.
 */
package shelly.api;

public interface ObjectProvider {

	Object getInstance(Class<?> type);
}
