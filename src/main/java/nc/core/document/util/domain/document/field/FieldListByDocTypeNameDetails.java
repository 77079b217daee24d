/*
 * Carries the paging of PageFilter plus the criteria of one lookup. Every criterion starts as
 * null, and FieldListByDocTypeNameDetailsUtils sets them all at once.
 */
package nc.core.document.util.domain.document.field;

import java.util.Set;
import java.util.UUID;

import nc.core.systemutil.base.page.PageFilter;
import nc.core.systemutil.enums.LocaleEnum;

/**
 * Запрос значений отображаемого поля документов одного типа (с поиском по значению)
 */
public class FieldListByDocTypeNameDetails extends PageFilter {

	/**
	 * Names the document type by its name, not by an id.
	 */
	private String docTypeName;
	private String displayFieldName;
	private String query;
	/**
	 * The language of the values looked up; it is null unless set.
	 */
	private LocaleEnum localeEnum;
	/**
	 * Null by default, not empty, so callers reading it must allow for null.
	 */
	private Set<UUID> documentUuidSet;

	public FieldListByDocTypeNameDetails() {
	}

	public String getDocTypeName() {
		return docTypeName;
	}

	public void setDocTypeName(final String docTypeName) {
		this.docTypeName = docTypeName;
	}

	public String getDisplayFieldName() {
		return displayFieldName;
	}

	public void setDisplayFieldName(final String displayFieldName) {
		this.displayFieldName = displayFieldName;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(final String query) {
		this.query = query;
	}

	public LocaleEnum getLocaleEnum() {
		return localeEnum;
	}

	public void setLocaleEnum(final LocaleEnum localeEnum) {
		this.localeEnum = localeEnum;
	}

	public Set<UUID> getDocumentUuidSet() {
		return documentUuidSet;
	}

	public void setDocumentUuidSet(final Set<UUID> documentUuidSet) {
		this.documentUuidSet = documentUuidSet;
	}
}
