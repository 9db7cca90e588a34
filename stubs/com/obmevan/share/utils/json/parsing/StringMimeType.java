// Stand-in for the host's JSON text type.
package com.obmevan.share.utils.json.parsing;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class StringMimeType {
	private final String _text;

	public StringMimeType(String text) { _text = text; }

	public boolean isValid() {
		try {
			return JsonParser.parseString(_text).isJsonObject();
		} catch (JsonParseException e) {
			return false;
		}
	}

	@Override public String toString() { return _text; }
}
