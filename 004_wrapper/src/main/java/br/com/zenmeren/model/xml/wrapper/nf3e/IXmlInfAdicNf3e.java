/*
 * Holds additional NF3e information: an optional fiscal note and an optional list of complementary
 * texts. The list can be replaced as a whole through varargs or edited one entry at a time.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import java.util.List;
import java.util.Optional;

public interface IXmlInfAdicNf3e {

	public Optional<String> getInfAdFisco();

	public void setInfAdFisco( String infAdFisco );

	public Optional<List<String>> getInfCpls();

	public void setInfCpls( String... infCpls );

	public boolean addInfCpl( String infCpl );

	public boolean removeInfCpl( String infCpl );

}
