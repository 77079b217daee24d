/*
 * Converts between Tag entities and TagDetails transfer objects in both directions, one item or a
 * whole list at a time.
 */
package nc.core.document.impl.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import nc.core.document.impl.entity.document.Tag;
import nc.core.document.util.domain.tag.TagDetails;

public class TagUtils {

    public static TagDetails newTagDetails(Tag tag) {
        // A null tag maps to null, so a list with null entries keeps them as null details.
        return tag == null ? null : new TagDetails(tag.getId(), tag.getName());
    }

    public static List<TagDetails> newTagDetailsList(List<Tag> tagList) {
        return tagList == null ? new ArrayList<>()
                : tagList.stream().map(TagUtils::newTagDetails).collect(Collectors.toList());
    }

    // template of a new tag
    public static TagDetails newEmptyTagDetails() {
        return new TagDetails();
    }

    public static Tag newTag(TagDetails tagDetails) {
        // Expects a non-null argument, because the getters are called on it directly.
        return new Tag(tagDetails.getId(), tagDetails.getName());
    }

    public static List<Tag> newTagList(List<TagDetails> tagDetailsList) {
        // A null list gives a new empty ArrayList. The result is always an ArrayList that the
        // caller can modify.
        return tagDetailsList == null ? new ArrayList<>()
                : tagDetailsList.stream().map(TagUtils::newTag).collect(Collectors.toCollection(ArrayList::new));
    }
}
