package nc.core.document.util.utils;

/** Base of the impl StructureUtils; holds no members of its own. */
public class StructureDetailsUtils {

    protected StructureDetailsUtils() {
    }
}
