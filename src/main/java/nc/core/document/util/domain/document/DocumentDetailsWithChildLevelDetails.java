/*
 * Read-only pair made of the child documents of a document version and the level details that
 * describe them. Both values are fixed by the constructor, and there are no setters.
 */
package nc.core.document.util.domain.document;

import java.util.List;

import nc.core.document.util.domain.level.LevelDetails;

/**
 * Дочерние документы версии документа вместе с описанием следующего уровня структуры
 */
public class DocumentDetailsWithChildLevelDetails {

	private List<DocumentDetails> childDocumentList;
	private LevelDetails childLevelDetails;

	public DocumentDetailsWithChildLevelDetails(final List<DocumentDetails> childDocumentList,
	                                            final LevelDetails childLevelDetails) {
		// Both values are stored as given, not copied, and either may be null.
		this.childDocumentList = childDocumentList;
		this.childLevelDetails = childLevelDetails;
	}

	public List<DocumentDetails> getChildDocumentList() {
		return childDocumentList;
	}

	public LevelDetails getChildLevelDetails() {
		return childLevelDetails;
	}
}
