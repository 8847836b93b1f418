/*
 * Builds the JPA setup for the "zenmeren" persistence unit: a container entity manager factory
 * that takes all its settings from that unit, and a JPA transaction manager over the factory it
 * produces. Spring Data's repository scan uses the beans named entityManagerFactory and
 * transactionManager by default. These method names are therefore what link the scanned
 * repositories to this unit, and renaming them would need explicit references in
 * @EnableJpaRepositories.
 */
package br.com.zenmeren.config;

import javax.persistence.EntityManagerFactory;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Repositorios Spring Data de br.com.zenmeren.model sobre a unidade de persistencia "zenmeren"
 * (META-INF/persistence.xml). As interfaces *LegacyRepository ficam de fora: sao implementadas pelas classes
 * legadas, que acessam o mesmo banco pelo org.utils.core.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(basePackages = "br.com.zenmeren.model",
        excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = ".*LegacyRepository"))
public class ZenmerenJpaConfig {

    public static final String UNIDADE_PERSISTENCIA = "zenmeren";

    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory() {
        LocalContainerEntityManagerFactoryBean fabrica = new LocalContainerEntityManagerFactoryBean();
        fabrica.setPersistenceUnitName(UNIDADE_PERSISTENCIA);
        return fabrica;
    }

    /**
     * Spring passes in the EntityManagerFactory that the factory bean above produces, not the
     * factory bean itself.
     */
    @Bean
    public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }
}
