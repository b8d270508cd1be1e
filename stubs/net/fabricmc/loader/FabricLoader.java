// Stand-in for the host (Fabric Loader): finds each mod by the fabric.mod.json on the class path, applies the
// @Inject(at = @At("TAIL")) handlers of its mixin configs (the target read from @Mixin in the class file), then
// creates and calls its "main" entrypoints and, on the client, its "client" ones.
package net.fabricmc.loader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoader {
	private static final ClassLoader LOADER = FabricLoader.class.getClassLoader();
	/** The handlers injected at the tail of each "targetClass#method". */
	private static final Map<String, List<Method>> TAIL_HANDLERS = new HashMap<>();

	public static void load(boolean client) throws Exception {
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
			mods.add(read(url));
		}
		for (JsonObject mod : mods) {
			for (JsonElement config : array(mod, "mixins")) {
				addMixins(read(LOADER.getResource(config.getAsString())), client);
			}
		}
		// Only "main" and, on the client, "client" entrypoints run; Fabric Loader also runs
		// "server" entrypoints on a dedicated server, which this stub never does.
		for (String kind : client ? List.of("main", "client") : List.of("main")) {
			for (JsonObject mod : mods) {
				for (JsonElement entrypoint : array(mod.getAsJsonObject("entrypoints"), kind)) {
					Object instance = Class.forName(entrypoint.getAsString(), true, LOADER).getConstructor().newInstance();
					if (kind.equals("main")) {
						((ModInitializer) instance).onInitialize();
					} else {
						((ClientModInitializer) instance).onInitializeClient();
					}
				}
			}
		}
	}

	/** Called by a stand-in target method as its last step: runs the handlers injected at its TAIL. */
	public static void tail(Object target, String method, Object... args) {
		Object[] withCallback = Arrays.copyOf(args, args.length + 1);
		withCallback[args.length] = new CallbackInfo(method, false);
		for (Method handler : TAIL_HANDLERS.getOrDefault(target.getClass().getName() + "#" + method, List.of())) {
			try {
				// Each handler runs on a new instance of its mixin class, unlike Mixin, which
				// merges the handler into the target class so it runs on the target object itself.
				handler.invoke(handler.getDeclaringClass().getDeclaredConstructor().newInstance(), withCallback);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Mixin handler " + handler + " failed", e);
			}
		}
	}

	private static void addMixins(JsonObject config, boolean client) throws Exception {
		String pack = config.get("package").getAsString();
		List<JsonElement> names = new ArrayList<>(array(config, "mixins"));
		names.addAll(array(config, client ? "client" : "server"));
		for (JsonElement name : names) {
			String className = pack + "." + name.getAsString();
			ClassNode node = new ClassNode();
			try (InputStream in = LOADER.getResourceAsStream(className.replace('.', '/') + ".class")) {
				new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
			}
			AnnotationNode mixin = node.invisibleAnnotations.stream()
					.filter(annotation -> annotation.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
			@SuppressWarnings("unchecked")
			List<Type> targets = (List<Type>) mixin.values.get(mixin.values.indexOf("value") + 1);
			for (Method handler : Class.forName(className, false, LOADER).getDeclaredMethods()) {
				Inject inject = handler.getAnnotation(Inject.class);
				// Only TAIL injections are applied; an @Inject at any other point is skipped,
				// unlike Mixin, which applies them all.
				if (inject == null || !inject.at()[0].value().equals("TAIL")) {
					continue;
				}
				handler.setAccessible(true);
				for (Type target : targets) {
					for (String method : inject.method()) {
						TAIL_HANDLERS.computeIfAbsent(target.getClassName() + "#" + method, key -> new ArrayList<>()).add(handler);
					}
				}
			}
		}
	}

	private static JsonObject read(URL url) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static List<JsonElement> array(JsonObject object, String name) {
		return object.has(name) ? object.getAsJsonArray(name).asList() : List.of();
	}
}
