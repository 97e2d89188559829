/*
 * Thin wrapper over a Reflections scan, so what it finds depends only on that scan's
 * configuration: the whole classpath in Shell.main, and one fixture class's nested classes in
 * ShellTest.
 */
package shelly.core.extensions;

import java.lang.annotation.Annotation;
import java.util.Collection;

import org.reflections.Reflections;

/**
 * Finds extension classes among those the given scan holds.
 */
public class ExtensionsFinder {

	private final Reflections reflections;

	public ExtensionsFinder(Reflections reflections) {
		this.reflections = reflections;
	}

	public <T> Collection<Class<? extends T>> findSubtypesOf(Class<T> type) {
		return reflections.getSubTypesOf(type);
	}

	public Collection<Class<?>> findClassesAnnotatedWith(Class<? extends Annotation> annotation) {
		return reflections.getTypesAnnotatedWith(annotation);
	}
}
