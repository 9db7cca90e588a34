// Stand-in for the host's time utilities.
package com.obmevan.share.utils.time;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Time {
	public static final class VO {
		public static final class Duration {
			private final long _millis;

			private Duration(long millis) { _millis = millis; }

			public static Duration of(long amount, TimeUnit unit) { return new Duration(unit.toMillis(amount)); }

			public long toMillis() { return _millis; }
		}

		public static final class Timeout {
			private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder().setDaemon(true).build());

			public static void countdown(int millis, Runnable task) { TIMER.schedule(task, millis, TimeUnit.MILLISECONDS); }
		}
	}
}
