// Stand-in for the host's event dispatcher.
package com.obmevan.share.processor.event;

public interface Dispatcher {
	void send(String type, Object message);
}
