/*
 * Wraps one configured element and its tags as a pipeline processor that publishes the element and
 * then finishes on its own. The start event schedules two timer tasks: one with no delay registers
 * the element with the injected processor output, first copying an Asset's file into the working
 * directory, and one after 500 ms sends an OUTPUT message and marks the processor terminated. A
 * stop event sends the same message unless that has already happened. _state is shared by the
 * delayed task and onStop, and each checks it before sending.
 */
package com.obmevan.external_asset_plugin;

import static com.obmevan.external_asset_plugin.AssetPlugin.LOGGER;

import com.obmevan.share.processor.Processor;
import com.obmevan.share.processor.data_provider.Element;
import com.obmevan.share.processor.data_provider.elements.Asset;
import com.obmevan.share.processor.data_provider.messages.OutputMessage;
import com.obmevan.share.processor.event.Dispatcher;
import com.obmevan.share.processor.output.ProcessorOutput;
import com.obmevan.share.utils.io.LoggingUtils;
import com.obmevan.share.utils.json.parsing.StringMimeType;
import com.obmevan.share.utils.time.Clock;
import com.obmevan.share.utils.time.Time;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import jodd.io.FileUtil;

public class AssetLink implements Processor<Void, Void> {
	/**
	 * Moves from NEW to RUNNING in onStart, then to TERMINATED in the delayed task or onStop,
	 * whichever runs first.
	 */
	private final STATE _state = new STATE(STATE.TYPE.NEW);
	/**
	 * Reported as SUCCEEDED from construction on.
	 */
	private final STATUS _status = new STATUS(STATUS.TYPE.SUCCEEDED);
	private final Element _asset;
	/**
	 * Own list filled from the caller's, so later changes to the caller's list are not seen here.
	 */
	private final List<String> _tags = Lists.newArrayList();

	/**
	 * Filled by injection, and also overwritten by onRegister.
	 */
	@Inject.WorkingDirectory private File _workingDir;
	@Inject.Logger private Logger _logger;
	@Inject.Clock private Clock.Pausable _clock;
	@Inject.Dispatcher private Dispatcher _dispatcher;
	@Inject.ExceptionHandler private Thread.UncaughtExceptionHandler _handler;
	@Inject.ParentProcessors private List<Processor> _parents;
	@Inject.ThreadFactory private ThreadFactory _threadFactory;
	@Inject.Output private ProcessorOutput _processorOutput;

	public AssetLink(Element asset) {
		// A processor built this way sends its OUTPUT message with no tags.
		this(asset, Collections.<String>emptyList());
	}

	public AssetLink(Element asset, List<String> tags) {
		_asset = asset;
		_tags.addAll(tags);
	}

	@Override public String getPluginID() {
		return AssetPlugin.NAME;
	}

	@Override public TYPE getType() {
		return AssetPlugin.TYPE;
	}

	@Override public STATE getState() {
		return _state;
	}

	@Override public STATUS getStatus() {
		return _status;
	}

	@Override public long getFinishTimeout() {
		// Ten minutes, so 600000 ms.
		return Time.VO.Duration.of(10L, TimeUnit.MINUTES).toMillis();
	}

	@Override public final StringMimeType getOutput(Element.TYPE type) {
		try {
			if (type == Element.TYPE.ASSET) {
				return _asset.to("");
			}
		} catch (Exception ignored) {}
		return _asset.to("");
	}

	@Override public ERROR_ACTION onError(Throwable error) {
		LoggingUtils.printStackTrace(LOGGER, error);
		return ERROR_ACTION.STOP;
	}

	@Override public final void onRegister(File workingDir, Clock systemClock, Collection<Processor> parents) {
		// Of the three arguments, only the working directory is kept.
		_workingDir = workingDir;
	}

	@Subscribe(event = "start")
	public final void onStart() {
		_state.setType(STATE.TYPE.RUNNING);
		// Emit the output shortly after start unless the processor already terminated.
		Time.VO.Timeout.countdown((int) Time.VO.Duration.of(500L, TimeUnit.MILLISECONDS).toMillis(), () -> {
			if (_state.isAtLevel(STATE.TYPE.TERMINATED)) {
				return;
			}
			_dispatcher.send("OUTPUT", new OutputMessage(_asset.to(""), _tags));
			_state.setType(STATE.TYPE.TERMINATED);
		});
		// Register the element right away; file assets are copied into the working directory first.
		Time.VO.Timeout.countdown((int) Time.VO.Duration.of(0L, TimeUnit.MILLISECONDS).toMillis(), () -> {
			// Only Asset elements carry a file that must be copied, and other elements are
			// registered as they are.
			if (_asset instanceof Asset) {
				final Asset asset = (Asset) _asset;
				// The copy keeps the source file's name, so "/data/logo.png" becomes
				// "<workingDir>/logo.png".
				final File outputFile = new File(_workingDir, asset.getFile().getName());
				final Asset outputAsset = new Asset(asset.getMimeType(), outputFile, asset.getFileAlias());
				outputAsset.setDescription(asset.getDescription());
				outputAsset.setID(asset.getID());
				outputAsset.setName(asset.getName());
				// When the source file is missing, nothing is copied or registered.
				if (asset.getFile().exists()) {
					try {
						FileUtil.copy(asset.getFile(), outputFile);
						// The key is the element's ID, or the file name when the ID is null, for
						// example "logo.png".
						_processorOutput.register(MoreObjects.firstNonNull(_asset.getID(), asset.getFile().getName()), outputAsset);
					} catch (IOException e) {
						// A failed copy goes to the injected handler and the asset is not
						// registered.
						_handler.uncaughtException(Thread.currentThread(), e);
					}
				}
			} else {
				// Without an ID, the key is the element's identity hash code as a string.
				_processorOutput.register(MoreObjects.firstNonNull(_asset.getID(), String.valueOf(System.identityHashCode(_asset))), _asset);
			}
		});
	}

	@Subscribe(event = "stop")
	public final void onStop() {
		// Returns early when the delayed start task has already sent the message.
		if (_state.isAtLevel(STATE.TYPE.TERMINATED)) {
			return;
		}
		_dispatcher.send("OUTPUT", new OutputMessage(_asset.to(""), _tags));
		_state.setType(STATE.TYPE.TERMINATED);
	}
}
