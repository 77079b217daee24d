package nc.core.document.util.domain.documentTypeGroup;

import nc.core.systemutil.base.page.PageFilter;

/**
 * Фильтр списка групп типов документов по имени (точно или по вхождению без учёта регистра)
 */
public class DocumentTypeGroupFilter extends PageFilter {

	private String name;
	private boolean exactName;

	public DocumentTypeGroupFilter() {
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public boolean isExactName() {
		return exactName;
	}

	public void setExactName(final boolean exactName) {
		this.exactName = exactName;
	}
}
