/*
 * Adapts the additional-information block of an NFe XmlBeans document to the IXmlInfAdic
 * interface, reading and writing the wrapped element directly instead of keeping copies. The text
 * getters return null when there is no block or the field is not set, and the text setters do
 * nothing without a block. Each get call rebuilds the observation lists as new lists of views, and
 * the list setters insert new XML entries taken from the given list.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v110;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlInfAdic;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.nfe.TNFe;

import java.util.ArrayList;
import java.util.List;

class XmlInfAdicNFeV110 implements IXmlInfAdic {

   private final TNFe.InfNFe.InfAdic infAdic;

   XmlInfAdicNFeV110(TNFe.InfNFe.InfAdic infAdic) {
      this.infAdic = infAdic;
   }

   @Override
   public String getInfAdFisco() {
      if (null != infAdic && infAdic.isSetInfAdFisco()) {
         return infAdic.getInfAdFisco();
      }
      return null;
   }

   @Override
   public void setInfAdFisco(String infAdFisco) {
      if (null != infAdic) {
         if (infAdic.isSetInfAdFisco()) {
            infAdic.unsetInfAdFisco();
         }
         infAdic.setInfAdFisco(infAdFisco);
      }
   }

   @Override
   public String getInfCpl() {
      if (null != infAdic && infAdic.isSetInfCpl()) {
         return infAdic.getInfCpl();
      }
      return null;
   }

   @Override
   public void setInfCpl(String infCpl) {
      if (null != infAdic) {
         if (infAdic.isSetInfCpl()) {
            infAdic.unsetInfCpl();
         }
         infAdic.setInfCpl(infCpl);
      }
   }

   @Override
   public List<IXmlObsCont> getObsCont() {
      // Stays null when there is no block; a block with no entries gives an empty list.
      List<IXmlObsCont> obsCont = null;
      if (null != infAdic) {
         obsCont = new ArrayList<>();
         for (final TNFe.InfNFe.InfAdic.ObsCont item : infAdic.getObsContArray()) {
            // Each view reads through to its XML entry, so later changes to that entry show up in
            // the view.
            obsCont.add(new IXmlObsCont() {
               public String getXCampo() {
                  return item.getXCampo();
               }

               public void setXCampo(String xCampo) {
               }

               public String getXTexto() {
                  return item.getXTexto();
               }

               public void setXTexto(String xTexto) {
               }
            });
         }
      }
      return obsCont;
   }

   @Override
   public void setObsCont(List<IXmlObsCont> obsCont) {
      if (null != obsCont) {
         int i = 0;
         for (final IXmlObsCont entry : obsCont) {
            // Index i starts at 0 and rises with each entry, so the new entries go in list order
            // before any entries already present: existing [A] plus given [X, Y] gives [X, Y, A].
            TNFe.InfNFe.InfAdic.ObsCont cont = infAdic.insertNewObsCont(i);
            cont.setXCampo(entry.getXCampo());
            cont.setXTexto(entry.getXTexto());
            i++;
         }
      }
   }

   @Override
   public List<IXmlObsFisco> getObsFisco() {
      List<IXmlObsFisco> obsFisco = null;
      if (null != infAdic) {
         obsFisco = new ArrayList<>();
         for (final TNFe.InfNFe.InfAdic.ObsFisco item : infAdic.getObsFiscoArray()) {
            obsFisco.add(new IXmlObsFisco() {
               public String getXCampo() {
                  return item.getXCampo();
               }

               public void setXCampo(String xCampo) {
               }

               public String getXTexto() {
                  return item.getXTexto();
               }

               public void setXTexto(String xTexto) {
               }
            });
         }
      }
      return obsFisco;
   }

   @Override
   public void setObsFisco(List<IXmlObsFisco> obsFisco) {
      if (null != obsFisco) {
         int i = 0;
         for (final IXmlObsFisco entry : obsFisco) {
            // Placement works as in setObsCont: new observations go first, in the given order,
            // ahead of the existing ones, and none of the existing ones are removed.
            TNFe.InfNFe.InfAdic.ObsFisco fisco = infAdic.insertNewObsFisco(i);
            fisco.setXCampo(entry.getXCampo());
            fisco.setXTexto(entry.getXTexto());
            i++;
         }
      }
   }
}
