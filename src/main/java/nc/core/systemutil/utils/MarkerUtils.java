package nc.core.systemutil.utils;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public final class MarkerUtils {

    private static final Marker NC_MARKER = MarkerFactory.getMarker("NC");

    private MarkerUtils() {
    }

    /** Marks log events of the platform's own code. */
    public static Marker ncMarker() {
        return NC_MARKER;
    }
}
