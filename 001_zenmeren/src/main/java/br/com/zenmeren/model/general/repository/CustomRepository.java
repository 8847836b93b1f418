package br.com.zenmeren.model.general.repository;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface CustomRepository<E> extends JpaRepository<E, Long> {
}
