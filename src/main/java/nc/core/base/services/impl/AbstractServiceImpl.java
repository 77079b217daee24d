package nc.core.base.services.impl;

import java.util.UUID;

import nc.core.util.configs.AuthenticationToken;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base of the services that act on behalf of the calling user.
 */
public abstract class AbstractServiceImpl {

    @Autowired
    protected AuthenticationToken authenticationToken;

    protected UUID getUserUuid() {
        return authenticationToken.getUserUuid();
    }
}
