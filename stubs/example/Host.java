// Example host: plays the runtime's part for AssetPlugin.
package example;

import com.obmevan.external_asset_plugin.AssetPlugin;
import com.obmevan.share.processor.Processor;
import com.obmevan.share.processor.data_provider.Element;
import com.obmevan.share.processor.event.Dispatcher;
import com.obmevan.share.processor.output.ProcessorOutput;
import com.obmevan.share.utils.json.parsing.StringMimeType;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Host implements Dispatcher, ProcessorOutput {
	public final List<String> sent = new CopyOnWriteArrayList<>();
	public final Map<String, Element> registered = new ConcurrentHashMap<>();

	public static void main(String[] args) throws Exception {
		final AssetPlugin plugin = new AssetPlugin();
		plugin.init();
		System.out.println("options: " + plugin.getOptions().get());
		final StringMimeType configuration = new StringMimeType(new String(Files.readAllBytes(Paths.get(args[0]))));
		System.out.println("verified: " + plugin.verify(configuration));
		final Processor processor = plugin.make(configuration);
		final File workingDir = new File(args[1]);
		workingDir.mkdirs();
		final Host host = new Host();
		host.start(processor, workingDir);
		Thread.sleep(1000L);
		host.event(processor, "stop");
		System.out.println("status: " + processor.getStatus().getType());
		System.out.println("output: " + processor.getOutput(Element.TYPE.ASSET));
		plugin.onShutdown();
	}

	public void start(Processor processor, File workingDir) throws IllegalAccessException {
		for (final Field field : processor.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			if (field.isAnnotationPresent(Processor.Inject.Dispatcher.class) || field.isAnnotationPresent(Processor.Inject.Output.class)) {
				field.set(processor, this);
			} else if (field.isAnnotationPresent(Processor.Inject.ExceptionHandler.class)) {
				field.set(processor, (Thread.UncaughtExceptionHandler) (thread, error) -> {
					if (processor.onError(error) == Processor.ERROR_ACTION.STOP) {
						event(processor, "stop");
					}
				});
			}
		}
		processor.onRegister(workingDir, null, Collections.emptyList());
		event(processor, "start");
	}

	public void event(Processor processor, String event) {
		for (final Method method : processor.getClass().getMethods()) {
			final Processor.Subscribe subscribe = method.getAnnotation(Processor.Subscribe.class);
			if (subscribe != null && subscribe.event().equals(event)) {
				try {
					method.invoke(processor);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override public void send(String type, Object message) {
		final String line = type + ": " + message;
		System.out.println(line);
		sent.add(line);
	}

	@Override public void register(String key, Element element) {
		System.out.println("registered " + key + ": " + element.to(""));
		registered.put(key, element);
	}
}
