/*
 * Holds one NF detail group: an optional access key of a prior NF3e, an optional previous model-6
 * hash as raw bytes, and the list of item details.
 */
package br.com.zenmeren.model.xml.wrapper.nf3e;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;

import java.util.List;
import java.util.Optional;

public interface IXmlNfDet {

	public Optional<ChaveAcesso> getChaveAcessoNf3eAnterior();

	public void setChaveAcessoNf3eAnterior( ChaveAcesso chaveAcessoNf3eAnterior );

	public Optional<byte[]> getMod6HashAnterior();

	public void setMod6HashAnterior( byte[] mod6HashAnterior );

	public List<IXmlDetNf3e> getDet();

	public void setDet( List<IXmlDetNf3e> det );

}
