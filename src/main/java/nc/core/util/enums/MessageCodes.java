package nc.core.util.enums;

/** Error codes of the platform base, passed to GeneralException. */
public enum MessageCodes {
    GEN_IncorrectParameterValue,
    PERM_NotGranted
}
