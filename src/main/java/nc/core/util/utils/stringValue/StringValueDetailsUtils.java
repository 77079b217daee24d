/*
 * Static helpers build new, unsaved StringValueDetails: either a single text in a given language,
 * or a list that pairs the given texts with LocaleEnum constants in their declaration order.
 */
package nc.core.util.utils.stringValue;

import java.util.ArrayList;
import java.util.List;

import nc.core.systemutil.enums.LocaleEnum;
import nc.core.util.domain.stringValue.StringValueDetails;

public final class StringValueDetailsUtils {

    private StringValueDetailsUtils() {
    }

    public static StringValueDetails newStringValueDetails(String value, LocaleEnum localeEnum) {
        // The null id marks the value as not yet stored.
        return new StringValueDetails(null, value, localeEnum);
    }

    /** One value per language, the i-th value in the i-th LocaleEnum constant; extra values are ignored. */
    public static List<StringValueDetails> newStringValueDetailsList(String... valuesInLocaleOrder) {
        LocaleEnum[] locales = LocaleEnum.values();
        List<StringValueDetails> list = new ArrayList<>();
        // Looping to the shorter length means that if there are fewer values than languages, the
        // later languages get no entry, so the list can be shorter than LocaleEnum.values().
        for (int i = 0; i < Math.min(valuesInLocaleOrder.length, locales.length); i++) {
            list.add(newStringValueDetails(valuesInLocaleOrder[i], locales[i]));
        }
        return list;
    }
}
