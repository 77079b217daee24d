/*
 * JPA static metamodel of FileContent. The JPA provider fills the volatile attribute fields when
 * the persistence unit starts, for type-checked Criteria paths. The string constants carry the
 * same attribute names for string-based paths or queries.
 */
package nc.core.document.impl.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@SuppressWarnings("WeakerAccess")
@StaticMetamodel(FileContent.class)
public abstract class FileContent_ {

	public static volatile SingularAttribute<FileContent, String> fileName;
	public static volatile SingularAttribute<FileContent, Boolean> file;
	public static volatile SingularAttribute<FileContent, Integer> id;
	public static volatile SingularAttribute<FileContent, byte[]> content;
	public static volatile SingularAttribute<FileContent, String> fileUuid;

	public static final String FILE_NAME = "fileName";
	public static final String FILE = "file";
	public static final String ID = "id";
	public static final String CONTENT = "content";
	public static final String FILE_UUID = "fileUuid";

}
