// Stand-in for the host's processor API.
package com.obmevan.share.processor;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

import com.obmevan.share.processor.data_provider.Element;
import com.obmevan.share.utils.json.parsing.StringMimeType;
import com.obmevan.share.utils.time.Clock;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.lang.annotation.Retention;
import java.util.Collection;
import java.util.List;

public interface Processor<I, O> {
	enum TYPE { READ }

	enum ERROR_ACTION { STOP }

	class STATE {
		public enum TYPE { NEW, RUNNING, TERMINATED }

		private volatile TYPE _type;

		public STATE(TYPE type) { _type = type; }

		public void setType(TYPE type) { _type = type; }

		public boolean isAtLevel(TYPE type) { return _type.compareTo(type) >= 0; }
	}

	class STATUS {
		public enum TYPE { SUCCEEDED, FAILED }

		private final TYPE _type;

		public STATUS(TYPE type) { _type = type; }

		public TYPE getType() { return _type; }
	}

	@Retention(RUNTIME) @interface Subscribe { String event(); }

	@interface Inject {
		@interface WorkingDirectory {}
		@interface Logger {}
		@interface Clock {}
		@Retention(RUNTIME) @interface Dispatcher {}
		@Retention(RUNTIME) @interface ExceptionHandler {}
		@interface ParentProcessors {}
		@interface ThreadFactory {}
		@Retention(RUNTIME) @interface Output {}
	}

	String getPluginID();
	TYPE getType();
	STATE getState();
	STATUS getStatus();
	long getFinishTimeout();
	StringMimeType getOutput(Element.TYPE type);
	ERROR_ACTION onError(Throwable error);
	void onRegister(File workingDir, Clock systemClock, Collection<Processor> parents);

	interface Factory {
		boolean verify(StringMimeType configuration);
		Processor make(StringMimeType configuration, String... sites);
		ListenableFuture<StringMimeType> getOptions(StringMimeType... parentOutputs);
		List<Element.TYPE> getInputInterests();
		List<Element.TYPE> getOutputInterests();

		abstract class Default implements Factory {
			protected Default(String name, TYPE type) {}
		}

		enum Option implements Processor<Void, Void> {
			INVALID;

			public Processor make(StringMimeType configuration) { return this; }

			@Override public String getPluginID() { return name(); }

			@Override public TYPE getType() { return TYPE.READ; }

			@Override public STATE getState() { return new STATE(STATE.TYPE.TERMINATED); }

			@Override public STATUS getStatus() { return new STATUS(STATUS.TYPE.FAILED); }

			@Override public long getFinishTimeout() { return 0L; }

			@Override public StringMimeType getOutput(Element.TYPE type) { return null; }

			@Override public ERROR_ACTION onError(Throwable error) { return ERROR_ACTION.STOP; }

			@Override public void onRegister(File workingDir, Clock systemClock, Collection<Processor> parents) {}
		}
	}
}
