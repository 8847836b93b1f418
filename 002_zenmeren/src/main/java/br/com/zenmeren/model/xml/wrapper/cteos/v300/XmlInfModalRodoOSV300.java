/*
 * Adapts a parsed rodoOS element to IXmlInfModalRodoOS, exposing vehicle and owner data through
 * anonymous views. These views read the element on every call instead of copying its values, so
 * they always reflect the current state of the underlying XML bean.
 */
package br.com.zenmeren.model.xml.wrapper.cteos.v300;

import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfModalRodoOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfProprietarioVeiculoOS;
import br.com.zenmeren.model.xml.wrapper.cteos.IXmlInfVeiculoOS;
import br.inf.portalfiscal.cte3_00.RodoOSDocument;

public class XmlInfModalRodoOSV300 implements IXmlInfModalRodoOS {
	private RodoOSDocument.RodoOS rodoOS;

	XmlInfModalRodoOSV300(RodoOSDocument.RodoOS rodoOS) {
		this.rodoOS = rodoOS;
	}

	@Override
	public String getTAF() {
		return rodoOS.getTAF();
	}

	@Override
	public String getNroRegEstadual() {
		return rodoOS.getNroRegEstadual();
	}

	@Override
	public IXmlInfVeiculoOS getVeiculo() {
		// The vehicle view is returned only when veic is present. Its getters call
		// rodoOS.getVeic() each time rather than holding a reference to the veic element.
		if (rodoOS.getVeic() != null) {
			return new IXmlInfVeiculoOS() {

				@Override
				public String getRenavam() {
					return rodoOS.getVeic().getRENAVAM();
				}

				@Override
				public String getPlaca() {
					return rodoOS.getVeic().getPlaca();
				}

				@Override
				public String getUFLicenciamento() {
					// The state value is turned into text with toString, or null when the field is
					// unset.
					return rodoOS.getVeic().getUF() != null ? rodoOS.getVeic().getUF().toString() : null;
				}

				@Override
				public IXmlInfProprietarioVeiculoOS getProprietarioVeiculo() {
					// The owner view exists only when prop is set. Otherwise callers get null and
					// must check for it before reading any owner field.
					if (rodoOS.getVeic().getProp() != null) {
						return new IXmlInfProprietarioVeiculoOS() {

							@Override
							public String getCPF() {
								return rodoOS.getVeic().getProp().getCPF();
							}

							@Override
							public String getCNPJ() {
								return rodoOS.getVeic().getProp().getCNPJ();
							}

							@Override
							public String getTAF() {
								return rodoOS.getVeic().getProp().getTAF();
							}

							@Override
							public String getNroRegEstadual() {
								return rodoOS.getVeic().getProp().getNroRegEstadual();
							}

							@Override
							public String getNome() {
								return rodoOS.getVeic().getProp().getXNome();
							}

							@Override
							public String getIE() {
								return rodoOS.getVeic().getProp().getIE();
							}

							@Override
							public Integer getTpProp() {
								// The owner type is read in its text form and parsed as a decimal
								// int, so the text "1" gives 1.
								return Integer.parseInt(rodoOS.getVeic().getProp().getTpProp().toString());
							}

							@Override
							public String getUF() {
								return rodoOS.getVeic().getProp().getUF().toString();
							}
						};
					}

					return null;
				}
			};
		}

		return null;
	}

}
