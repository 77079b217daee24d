package nc.core.systemutil.enums;

/**
 * Rights on a resource, from the weakest to the strongest: a granted right also grants every right declared before it.
 */
public enum AccessRightEnum {
    VIEW,
    UPLOAD,
    EDIT
}
