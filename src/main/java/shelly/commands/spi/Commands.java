/*
 * Command registry: lookup by full name, empty when the name is unknown, and a list of all names.
 */
package shelly.commands.spi;

import java.util.List;
import java.util.Optional;

public interface Commands {

	Optional<CommandMeta> get(String commandName);

	List<String> names();
}
