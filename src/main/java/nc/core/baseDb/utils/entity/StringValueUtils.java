/*
 * Copies multilingual text between StringValue entities and StringValueDetails field by field,
 * including the id. Because the id is carried over, details that keep their ids update the
 * existing rows, while cleared ids lead to new rows. A null list becomes an empty one.
 */
package nc.core.baseDb.utils.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import nc.core.baseDb.entity.StringValue;
import nc.core.util.domain.stringValue.StringValueDetails;

/**
 * Conversions between StringValue entities and details; both keep the order, skip null elements and give a new mutable list.
 */
public final class StringValueUtils {

    private StringValueUtils() {
    }

    /**
     * Gives an empty, mutable list for null, so callers can add to the result without a check.
     */
    public static List<StringValue> toEntityList(List<StringValueDetails> detailsList) {
        if (detailsList == null) {
            return new ArrayList<>();
        }
        // Null elements are dropped, so the result can be shorter than the input.
        return detailsList.stream()
                .filter(Objects::nonNull)
                .map(details -> new StringValue(details.getId(), details.getValue(), details.getLocaleEnum()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * The same rules apply in the other direction: null gives an empty list and null elements are
     * skipped.
     */
    public static List<StringValueDetails> toDetailsList(List<StringValue> entityList) {
        if (entityList == null) {
            return new ArrayList<>();
        }
        return entityList.stream()
                .filter(Objects::nonNull)
                .map(entity -> new StringValueDetails(entity.getId(), entity.getValue(), entity.getLocaleEnum()))
                .collect(Collectors.toCollection(ArrayList::new));
    }
}
