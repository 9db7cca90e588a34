// Stand-in for the host's clock types.
package com.obmevan.share.utils.time;

public interface Clock {
	interface Pausable extends Clock {}
}
