// Stand-in for the host's file asset.
package com.obmevan.share.processor.data_provider.elements;

import com.obmevan.share.processor.data_provider.Element;

import java.io.File;

public class Asset implements Element {
	private String mimeType;
	private String file;
	private String fileAlias;
	private String id;
	private String name;
	private String description;

	public Asset() {}

	public Asset(String mimeType, File file, String fileAlias) {
		this.mimeType = mimeType;
		this.file = file.getPath();
		this.fileAlias = fileAlias;
	}

	public String getMimeType() { return mimeType; }

	public File getFile() { return new File(file); }

	public String getFileAlias() { return fileAlias; }

	@Override public String getID() { return id; }

	public void setID(String id) { this.id = id; }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getDescription() { return description; }

	public void setDescription(String description) { this.description = description; }
}
