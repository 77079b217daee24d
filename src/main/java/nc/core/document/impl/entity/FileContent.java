/*
 * Stores the content of a file field as raw bytes: either text turned into bytes or the bytes of
 * an uploaded file. The file flag tells which of the two it holds. For a file, the name and uuid
 * go with the bytes.
 */
package nc.core.document.impl.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * Содержимое поля-файла: текст или двоичный файл (bytea)
 */
@Entity
public class FileContent implements Serializable {

	/**
	 * Null until insert, then assigned by the identity column.
	 */
	private Integer id;
	private byte[] content;
	/**
	 * Defaults to false, which marks the content as text unless it is set.
	 */
	private boolean file;
	private String fileName;
	private String fileUuid;

	protected FileContent() {
	}

	public FileContent(final byte[] content) {
		this.content = content;
	}

	/**
	 * The text is encoded with the platform default charset, so reading it back as text has to use
	 * the same charset. A null text leaves the content null.
	 */
	public FileContent(final String content) {
		this(content == null ? null : content.getBytes());
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Integer getId() {
		return id;
	}

	public void setId(final Integer id) {
		this.id = id;
	}

	@Column
	public byte[] getContent() {
		return content;
	}

	public void setContent(final byte[] content) {
		this.content = content;
	}

	/**
	 * Never stored as null; a new object is saved with false unless set.
	 */
	@Column(nullable = false)
	public boolean isFile() {
		return file;
	}

	public void setFile(final boolean file) {
		this.file = file;
	}

	@Column
	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	@Column
	public String getFileUuid() {
		return fileUuid;
	}

	public void setFileUuid(final String fileUuid) {
		this.fileUuid = fileUuid;
	}
}
