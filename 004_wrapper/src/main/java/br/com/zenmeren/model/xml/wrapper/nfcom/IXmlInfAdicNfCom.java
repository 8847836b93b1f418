/*
 * Holds an optional fiscal note and an optional list of complementary texts. The list is set by
 * varargs or changed one entry at a time.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom;

import java.util.List;
import java.util.Optional;

public interface IXmlInfAdicNfCom {
	/* Elementos */
	Optional<String> getInfAdFisco();
	void setInfAdFisco(String infAdFisco);
	Optional<List<String>> getInfCpls();
	void setInfCpls(String... infCpls);
	boolean addInfCpl(String infCpl);
	boolean removeInfCpl(String infCpl);
}
