// Stand-in for the host's OUTPUT message.
package com.obmevan.share.processor.data_provider.messages;

import com.obmevan.share.utils.json.parsing.StringMimeType;

import java.util.List;

public class OutputMessage {
	private final StringMimeType _output;
	private final List<String> _tags;

	public OutputMessage(StringMimeType output, List<String> tags) {
		_output = output;
		_tags = tags;
	}

	@Override public String toString() { return _output + " " + _tags; }
}
