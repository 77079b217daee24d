/*
 * Configures logging first and then starts the Spring Boot application, so logging is set up
 * before the framework begins its startup.
 */
package nc;

import nc.core.systemutil.configs.log.LogConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class DocumentServiceApplication {

	public static void main(String[] args) {
		LogConfig.configure();
		SpringApplication.run(DocumentServiceApplication.class, args);
	}
}
