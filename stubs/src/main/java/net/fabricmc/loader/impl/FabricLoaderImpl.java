// Stand-in for Fabric Loader's FabricLoaderImpl: reads each fabric.mod.json on the classpath and starts the client entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

	private final List<JsonObject> mods = new ArrayList<>();
	private boolean clientStarted;

	private FabricLoaderImpl() {
		try {
			for (URL url : Collections.list(FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The game folder comes from the {@code fabric.gameDir} property, the working folder by default. */
	@Override
	public Path getConfigDir() {
		return Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
	}

	/** Every mixin config the mods name. */
	public List<String> mixinConfigs() {
		return strings("mixins", null);
	}

	/** Runs each mod's client entrypoints once, loading them through the game's class loader. */
	public synchronized void startClient(ClassLoader gameLoader) {
		if (clientStarted) return;
		clientStarted = true;
		for (String entrypoint : strings("entrypoints", "client")) {
			try {
				((ClientModInitializer) Class.forName(entrypoint, true, gameLoader).getDeclaredConstructor().newInstance()).onInitializeClient();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not start entrypoint " + entrypoint, e);
			}
		}
	}

	private List<String> strings(String key, String inner) {
		List<String> values = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonElement element = mod.get(key);
			if (element != null && inner != null) element = element.getAsJsonObject().get(inner);
			// Entries must be plain strings here; fabric.mod.json also allows objects, on which
			// getAsString throws.
			if (element != null) element.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
		}
		return values;
	}
}
