package nc.core.document.impl.components.validators;

/** Checks an incoming details object and throws a GeneralException when it is not valid. */
public interface Validator<T> {

    void validate(T t);
}
