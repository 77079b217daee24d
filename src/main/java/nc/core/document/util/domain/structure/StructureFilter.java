package nc.core.document.util.domain.structure;

import nc.core.systemutil.base.page.PageFilter;

/**
 * Фильтр списка структур по имени (точно или по вхождению без учёта регистра)
 */
public class StructureFilter extends PageFilter {

	private String name;
	private boolean exactName;

	public StructureFilter() {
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
