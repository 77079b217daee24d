package nc.core.util.exceptions;

/**
 * Business error: an error code from one of the code enums (MessageCodes, DocumentMessagesCodes) and a message.
 */
public class GeneralException extends RuntimeException {

    private final Enum<?> code;

    public GeneralException(Enum<?> code, String message) {
        super(message);
        this.code = code;
    }

    public Enum<?> getCode() {
        return code;
    }
}
