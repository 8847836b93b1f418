/*
 * Wraps the tax group of one product item in an NFe XmlBeans document and exposes its ICMS, IPI
 * and PIS parts as wrapper objects that the constructor builds once. The wrappers are held as
 * plain fields, so the setters swap the objects this instance returns rather than editing the XML.
 * The total tax value lives only in memory and starts as null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlCOFINSProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlICMSUFDestProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlIPIProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlISSQNProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoImportacaoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlImpostoProdutoNFe;
import br.com.zenmeren.model.xml.wrapper.nfe.IXmlPISProdutoNFe;
import br.inf.portalfiscal.nfe.TNFe;

public class XmlImpostoProdutoNFeV110 implements IXmlImpostoProdutoNFe {

   /**
    * Not read from the XML; it holds whatever setvTotTrib last stored, and is null until then.
    */
   private Double vTotTrib;
   private IXmlICMSProdutoNFe icms;
   private IXmlIPIProdutoNFe ipi;
   private IXmlPISProdutoNFe pis;

   public XmlImpostoProdutoNFeV110(TNFe.InfNFe.Det.Imposto imposto) {
      // A null tax group leaves icms, ipi and pis null, so callers of the getters must handle
      // null.
      if (null != imposto) {
         this.icms = new XmlICMSProdutoNFeV110(imposto.getICMS());
         this.ipi = new XmlIPIProdutoNFeV110(imposto.getIPI());
         // PIS and PIS-ST are passed together so that one wrapper covers both elements.
         this.pis = new XmlPISProdutoNFeV110(imposto.getPIS(), imposto.getPISST());
      }
   }

   @Override
   public Double getvTotTrib() {
      return vTotTrib;
   }

   @Override
   public void setvTotTrib(Double vTotTrib) {
      this.vTotTrib = vTotTrib;
   }

   @Override
   public IXmlICMSProdutoNFe getIcms() {
      return icms;
   }

   @Override
   public void setIcms(IXmlICMSProdutoNFe icms) {
      this.icms = icms;
   }

   @Override
   public IXmlIPIProdutoNFe getIpi() {
      return ipi;
   }

   @Override
   public void setIpi(IXmlIPIProdutoNFe ipi) {
      this.ipi = ipi;
   }

   @Override
   public IXmlImpostoImportacaoProdutoNFe getII() {
      return null;
   }

   @Override
   public void setII(IXmlImpostoImportacaoProdutoNFe ii) {

   }

   @Override
   public IXmlISSQNProdutoNFe getIssqn() {
      return null;
   }

   @Override
   public void setIssqn(IXmlISSQNProdutoNFe issqn) {

   }

   @Override
   public IXmlPISProdutoNFe getPis() {
      return pis;
   }

   @Override
   public void setPis(IXmlPISProdutoNFe pis) {
      this.pis = pis;
   }

   @Override
   public IXmlCOFINSProdutoNFe getCofins() {
      return null;
   }

   @Override
   public void setCofins(IXmlCOFINSProdutoNFe cofins) {

   }

   @Override
   public IXmlICMSUFDestProdutoNFe getICMSUFDest() {
      return null;
   }

   @Override
   public void setICMSUFDest(IXmlICMSUFDestProdutoNFe icmsufDest) {

   }
}
