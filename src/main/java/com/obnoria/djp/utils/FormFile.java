/*
 * Holds the four values PostFile needs for one file part. fileName is the name sent in the part's
 * filename attribute, so it can differ from the file's own name. contentType becomes that part's
 * Content-Type header.
 */
package com.obnoria.djp.utils;

import java.io.File;

/**
 * A file part of a multipart upload: its file name, the file, the form field and the content
 * type.
 */
public class FormFile {
	private final String fileName;
	private final File file;
	private final String parameterName;
	private final String contentType;

	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
