// Stand-in for Fabric Loader's Knot launcher: a class loader that passes game and mod classes through Mixin before defining them.
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Start a game with {@code Knot <main class> [args]}, or make this the system class loader
 * ({@code -Djava.system.class.loader}) so that everything the JVM runs goes through it.
 */
public class Knot extends ClassLoader {
	/** Classes the launcher shares with its parent: the JDK, the libraries, test tools and the loader itself. */
	private static final List<String> SHARED = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
			"org.objectweb.", "com.google.", "org.joml.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian.",
			"org.apache.", "net.fabricmc.loader.", "net.fabricmc.api.");

	static Knot instance;
	private IMixinTransformer transformer;

	public Knot(ClassLoader parent) {
		super("knot", parent);
		instance = this;
	}

	public static void main(String[] args) throws Throwable {
		Knot knot = new Knot(Knot.class.getClassLoader());
		Thread.currentThread().setContextClassLoader(knot);
		Method main = Class.forName(args[0], true, knot).getMethod("main", String[].class);
		main.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				byte[] bytes = SHARED.stream().anyMatch(name::startsWith) ? null : readClass(name);
				if (bytes == null) return super.loadClass(name, resolve);
				bytes = transformer().transformClassBytes(name, name, bytes);
				loaded = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) resolveClass(loaded);
			return loaded;
		}
	}

	/** The class file of a class on the classpath, or null. */
	static byte[] readClass(String name) {
		try (InputStream in = Knot.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Mixin starts with the first game class: the mods' configs are added and the environment moved to its default phase. */
	private synchronized IMixinTransformer transformer() {
		if (transformer == null) {
			MixinBootstrap.init();
			FabricLoaderImpl.INSTANCE.mixinConfigs().forEach(Mixins::addConfiguration);
			// Always the client side; Fabric Loader picks client or server from how the game was
			// launched.
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			try {
				Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
				gotoPhase.setAccessible(true);
				gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
				gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			transformer = MixinServiceKnot.transformer;
		}
		return transformer;
	}
}
