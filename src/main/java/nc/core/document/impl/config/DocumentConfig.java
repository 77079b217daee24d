/*
 * Exposes the document.nameRequired property, read by Spring into this configuration bean.
 */
package nc.core.document.impl.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DocumentConfig {

    /**
     * Falls back to false when the property is absent.
     */
    @Value("${document.nameRequired:false}")
    private boolean nameRequired;

    public boolean isNameRequired() {
        return nameRequired;
    }

    public void setNameRequired(boolean nameRequired) {
        this.nameRequired = nameRequired;
    }
}
