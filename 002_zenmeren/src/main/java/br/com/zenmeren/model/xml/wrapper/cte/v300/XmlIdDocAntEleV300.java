/*
 * Wraps the electronic identifier of a previous CT-e 3.00 document and exposes its CT-e access key
 * as an IChaveAcesso.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.dfeholder.util.IChaveAcesso;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAntEle;
import br.inf.portalfiscal.cte3_00.TCTe;

public class XmlIdDocAntEleV300 implements IXmlIdDocAntEle {

   private IChaveAcesso chCTeType;

   public XmlIdDocAntEleV300(TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt.IdDocAntEle idDocAntEle){
      // The key stays null when the element or its chCTe is missing.
      if(idDocAntEle != null && idDocAntEle.getChCTe() != null){
         this.chCTeType = new ChaveAcesso(idDocAntEle.getChCTe());
      }
   }


   @Override
   public IChaveAcesso getChCTeType() {
      return chCTeType;
   }
}
