package nc.core.systemutil.configs.log;

import org.apache.logging.log4j.jul.LogManager;

/**
 * Logging set-up done before Spring Boot starts: java.util.logging is routed to log4j2, the logging backend.
 */
public final class LogConfig {

    private static final String JUL_MANAGER_PROPERTY = "java.util.logging.manager";

    private LogConfig() {
    }

    /** Never throws; a manager chosen on the command line is kept. */
    public static void configure() {
        try {
            if (System.getProperty(JUL_MANAGER_PROPERTY) == null) {
                System.setProperty(JUL_MANAGER_PROPERTY, LogManager.class.getName());
            }
        } catch (RuntimeException | LinkageError e) {
            // logging keeps its defaults
        }
    }
}
