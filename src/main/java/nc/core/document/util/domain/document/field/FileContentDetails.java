/*
 * Mutable carrier for a file field's data. It is either created empty and filled by setters, or
 * filled in one step by the five-argument constructor, whose arguments follow field order:
 * content, base64String, file, filename, fileUuid.
 */
package nc.core.document.util.domain.document.field;

/**
 * Содержимое файлового поля: текст и/или base64, имя файла и uuid файла
 */
public class FileContentDetails {

	private String content;
	private String base64String;
	/**
	 * Primitive flag, false after the no-argument constructor.
	 */
	private boolean file;
	private String filename;
	/**
	 * Kept as a String rather than a UUID, so its format is not checked here.
	 */
	private String fileUuid;

	public FileContentDetails() {
	}

	public FileContentDetails(final String content, final String base64String, final boolean file,
	                          final String filename, final String fileUuid) {
		this.content = content;
		this.base64String = base64String;
		this.file = file;
		this.filename = filename;
		this.fileUuid = fileUuid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(final String content) {
		this.content = content;
	}

	public String getBase64String() {
		return base64String;
	}

	public void setBase64String(final String base64String) {
		this.base64String = base64String;
	}

	public boolean isFile() {
		return file;
	}

	public void setFile(final boolean file) {
		this.file = file;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(final String filename) {
		this.filename = filename;
	}

	public String getFileUuid() {
		return fileUuid;
	}

	public void setFileUuid(final String fileUuid) {
		this.fileUuid = fileUuid;
	}
}
