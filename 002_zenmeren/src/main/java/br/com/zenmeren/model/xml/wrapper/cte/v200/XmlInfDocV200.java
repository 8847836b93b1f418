/*
 * Wraps the <infDoc> block of a version 2.00 normal CT-e and exposes its three kinds of
 * transported documents: paper notes, electronic-note access keys and other documents. Each getter
 * builds a new list of views over the current XML elements. A getter returns null when its kind of
 * document is absent.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v200;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfDoc;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfNF;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfNFe;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfOutros;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm.InfDoc;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm.InfDoc.InfNF;
import br.inf.portalfiscal.cte2_00.TCTe.InfCte.InfCTeNorm.InfDoc.InfOutros;

import java.util.ArrayList;
import java.util.List;

public class XmlInfDocV200 implements IXmlInfDoc {
	
	private InfDoc infDoc;
	
	XmlInfDocV200(InfCTeNorm infCTeNorm) {
		infDoc = infCTeNorm.getInfDoc();
	}

	@Override
	public List<IXmlInfNF> getInfNF() {
		List<IXmlInfNF> infNF = null;
		
		// An empty array yields null instead of an empty list, so callers must check for null.
		if(infDoc.getInfNFArray().length != 0) {
			infNF = new ArrayList<>();
			InfNF[] infNFArray = infDoc.getInfNFArray();
			
			for(InfNF item : infNFArray) {
				// Each paper note gets its own XmlInfNFV200, which parses its numbers on demand.
				infNF.add(new XmlInfNFV200(item));
			}
		}
		
		return infNF;
	}

	@Override
	public List<IXmlInfNFe> getInfNFe() {
		List<IXmlInfNFe> infNFe = null;

		if(infDoc.getInfNFeArray().length != 0) {
			infNFe = new ArrayList<>();
			InfDoc.InfNFe[] infNFeArray = infDoc.getInfNFeArray();

			for(InfDoc.InfNFe item : infNFeArray) {
				infNFe.add(new IXmlInfNFe() {
					
					@Override
					public String getChaveAcesso() {
						// Only the access key is exposed for each electronic note.
						return item.getChave();
					}
				});
			}
		}

		return infNFe;
	}
	
	@Override
	public List<IXmlInfOutros> getInfOutros() {
		List<IXmlInfOutros> infOutros = null;

		if(infDoc.getInfOutrosArray().length != 0) {
			infOutros = new ArrayList<>();
			InfOutros[] infOutrosArray = infDoc.getInfOutrosArray();

			for(InfOutros item : infOutrosArray) {
				infOutros.add(new IXmlInfOutros() {
					
					@Override
					public String getTpDoc() {
						// tpDoc is an enumerated XML value, and toString gives its text.
						return item.getTpDoc().toString();
					}
				});
			}
		}

		return infOutros;
	}
}
