package nc.core.util.configs;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stands in for the platform's sign-in service, which is not rebuilt here: the caller's identity is the UUID
 * sent in the request header X-User-Uuid, read anew on each call.
 */
@Component
public class AuthenticationToken {

    public static final String USER_UUID_HEADER = "X-User-Uuid";

    /** The caller's UUID, or null without a request or without a valid UUID in the header. */
    public UUID getUserUuid() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        if (!(attributes instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) attributes).getRequest();
        String header = request.getHeader(USER_UUID_HEADER);
        if (header == null) {
            return null;
        }
        try {
            return UUID.fromString(header.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Every UUID a permission of the caller can be granted to: here only the caller's own. */
    public List<UUID> getOwnerUuidList() {
        List<UUID> ownerUuidList = new ArrayList<>();
        UUID userUuid = getUserUuid();
        if (userUuid != null) {
            ownerUuidList.add(userUuid);
        }
        return ownerUuidList;
    }
}
