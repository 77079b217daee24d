package nc.core.util.service;

import java.util.Locale;

import nc.core.systemutil.enums.LocaleEnum;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;

/**
 * Facts about the current request that do not depend on the caller's identity.
 */
@Service
public class UserRequestService {

    /** The language of the request (Accept-Language), or EN when it is none of the supported ones. */
    public LocaleEnum getCurrentLocale() {
        Locale locale = LocaleContextHolder.getLocale();
        for (LocaleEnum localeEnum : LocaleEnum.values()) {
            if (localeEnum.name().equalsIgnoreCase(locale.getLanguage())) {
                return localeEnum;
            }
        }
        return LocaleEnum.EN;
    }
}
