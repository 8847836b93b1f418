/*
 * Copies the address fields of an NFe TLocal element into strings at construction and serves them
 * read-only. Later changes to the XML do not show up here, and a null element leaves every field
 * null.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlLocal;
import br.inf.portalfiscal.nfe.TLocal;

public class XmlLocalNFeV110 implements IXmlLocal {

   private String cnpj;
   private String bairro;
   private String municipio;
   private String logradouro;
   private String uf;
   private String codigoMunicipio;
   private String numero;

   XmlLocalNFeV110(TLocal local) {
      if (null != local) {
         this.cnpj = local.getCNPJ();
         this.bairro = local.getXBairro();
         this.municipio = local.getXMun();
         this.logradouro = local.getXLgr();
         // The state is read as the string form of the XmlBeans typed value rather than through an
         // enum getter.
         this.uf = local.xgetUF().getStringValue();
         this.codigoMunicipio = local.getCMun();
         this.numero = local.getNro();
      }
   }

   @Override
   public String getCpf() {
      return null;
   }

   @Override
   public String getCnpj() {
      return cnpj;
   }

   @Override
   public String getBairro() {
      return bairro;
   }

   @Override
   public String getMunicipio() {
      return municipio;
   }

   @Override
   public String getLogradouro() {
      return logradouro;
   }

   @Override
   public String getUf() {
      return uf;
   }

   @Override
   public String getCodigoMunicipio() {
      return codigoMunicipio;
   }

   @Override
   public String getNumero() {
      return numero;
   }
}
