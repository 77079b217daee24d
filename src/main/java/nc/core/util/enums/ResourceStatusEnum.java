package nc.core.util.enums;

/** Life-cycle state of a resource. */
public enum ResourceStatusEnum {
    NEW,
    ACTIVE,
    DELETED
}
