// Stand-in for Minecraft's Language: English text from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Loads only the en_us files found on the classpath, whereas the game's instance follows the
 * selected language and resource packs.
 */
public final class Language {
	private static Language instance;

	private final Map<String, String> strings = new HashMap<>();

	private Language() {
		try {
			for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
				URI uri = url.toURI();
				if (uri.getScheme().equals("jar")) {
					try {
						FileSystems.newFileSystem(uri, Map.of());
					} catch (FileSystemAlreadyExistsException ignored) {
						// Another lookup opened the jar already.
					}
				}
				List<Path> files;
				try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
					files = namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList();
				}
				for (Path file : files) {
					try (Reader reader = Files.newBufferedReader(file)) {
						JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized Language getInstance() {
		if (instance == null) instance = new Language();
		return instance;
	}

	/** The text for {@code key}, or the key itself when no language file has it. */
	public String getOrDefault(String key) {
		return strings.getOrDefault(key, key);
	}
}
