/*
 * Wraps a CT-e 3.00 previous-document issuer element (emiDocAnt) behind IXmlEmiDocAnt, and every
 * accessor returns null when the wrapped element is null. The CPF/CNPJ is resolved once in the
 * constructor, while the identifier list is rebuilt on each call.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlEmiDocAnt;
import br.com.zenmeren.model.xml.wrapper.cte.IXmlIdDocAnt;
import br.com.zenmeren.util.UCpfCnpj;
import br.inf.portalfiscal.cte3_00.TCTe;

import java.util.ArrayList;
import java.util.List;

public class XmlEmiDocAntV300 implements IXmlEmiDocAnt {

   private TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt emiDocAnt;
   private UCpfCnpj cpfCnpj;

   public XmlEmiDocAntV300(TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt emiDocAnt) {
      this.emiDocAnt = emiDocAnt;

      if (this.emiDocAnt != null) {
         // CNPJ takes precedence, and the CPF is read only when no CNPJ is present, so an element
         // carrying neither passes null to UCpfCnpj.
         if (this.emiDocAnt.getCNPJ() == null) {
            cpfCnpj = new UCpfCnpj(this.emiDocAnt.getCPF());
         } else {
            cpfCnpj = new UCpfCnpj(this.emiDocAnt.getCNPJ());
         }
      }
   }

   @Override
   public UCpfCnpj getCpfCnpj() {
      return cpfCnpj;
   }

   @Override
   public String getIE() {
      return emiDocAnt == null ? null : emiDocAnt.getIE();
   }

   @Override
   public String getUF() {
      return (emiDocAnt == null || emiDocAnt.getUF() == null) ? null : emiDocAnt.getUF().toString();
   }

   @Override
   public String getXNome() {
      return emiDocAnt == null ? null : emiDocAnt.getXNome();
   }

   /**
    * Returns null rather than an empty list when the element is missing or has no identifiers;
    * otherwise each call builds a new list that wraps every identifier in XmlIdDocAntV300, in
    * array order.
    */
   @Override public List<IXmlIdDocAnt> getIdDocAnt() {
      List<IXmlIdDocAnt> idDocAnt = null;
      if (emiDocAnt != null && emiDocAnt.getIdDocAntArray() != null && emiDocAnt.getIdDocAntArray().length > 0) {
         idDocAnt = new ArrayList<IXmlIdDocAnt>();
         for (TCTe.InfCte.InfCTeNorm.DocAnt.EmiDocAnt.IdDocAnt item : emiDocAnt.getIdDocAntArray()) {
            idDocAnt.add(new XmlIdDocAntV300(item));
         }
      }
      return idDocAnt;
   }
}
