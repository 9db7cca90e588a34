// Stand-in for the host's output store.
package com.obmevan.share.processor.output;

import com.obmevan.share.processor.data_provider.Element;

public interface ProcessorOutput {
	void register(String key, Element element);
}
