/*
 * Starts the Spring Boot application. Components, JPA entities and Spring Data repositories are
 * scanned under com.melnelor, so beans from sibling modules in that package tree are picked up
 * too.
 */
package com.melnelor.dasc;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

/**
 * 服务启动类
 */
@SpringBootApplication(scanBasePackages = "com.melnelor")
@EntityScan("com.melnelor")
@EnableJpaRepositories("com.melnelor")
public class DascApplication {

    public static void main(String[] args) {
        SpringApplication.run(DascApplication.class, args);
    }
}
