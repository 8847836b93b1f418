/*
 * Plain JpaRepository for StatusWinthorNfe with Long ids.
 */
package br.com.zenmeren.model.nfe.repository;

import br.com.zenmeren.model.entidades.nfe.StatusWinthorNfe;

import org.springframework.data.jpa.repository.JpaRepository;

public interface StatusWinthorNfeRepository extends JpaRepository<StatusWinthorNfe,Long> {
	/**
	 * Derived single-result lookup by the dfe id; it returns null when no row matches.
	 */
	public StatusWinthorNfe findByDfeId(Long dfeId);
}
