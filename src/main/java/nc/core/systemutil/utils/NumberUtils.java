package nc.core.systemutil.utils;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** True when the trimmed text is a whole number in decimal notation, such as "-42". */
    public static boolean validInteger(String value) {
        if (value == null || value.isBlank()) {
            return false;
        }
        try {
            new BigInteger(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** True when the trimmed text is a decimal number with a point as separator, such as "3.14", "-2" or "1.5e3". */
    public static boolean validFloat(String value) {
        if (value == null || value.isBlank()) {
            return false;
        }
        try {
            new BigDecimal(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
