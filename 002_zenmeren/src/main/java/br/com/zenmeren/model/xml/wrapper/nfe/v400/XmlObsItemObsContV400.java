/*
 * Adapts the ObsCont of an item observation to IXmlObsCont. It reads and writes xCampo and xTexto
 * directly on the wrapped element, so changes land in the underlying NF-e object. With a null
 * element the getters return null and the setters do nothing.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsCont;
import br.inf.portalfiscal.nfe4_00.TNFe;

class XmlObsItemObsContV400 implements IXmlObsCont {
    
    private TNFe.InfNFe.Det.ObsItem.ObsCont obsCont;
    
    /**
     * Package-private, so only wrappers in this package create it.
     */
    XmlObsItemObsContV400(TNFe.InfNFe.Det.ObsItem.ObsCont obsCont) {
        this.obsCont = obsCont;
    }

    @Override
    public String getXCampo() {
        if(obsCont != null){
            return obsCont.getXCampo();
        }else{
            return null;
        }
    }

    /**
     * Silently drops the value when there is no element to write to.
     */
    public void setXCampo(String xCampo) {
        if(obsCont != null){
            obsCont.setXCampo(xCampo);
        }
    }

    @Override
    public String getXTexto() {
        if(obsCont != null){
            return obsCont.getXTexto();
        }else{
            return null;
        }
    }

    public void setXTexto(String xTexto) {
        if(obsCont != null){
            obsCont.setXTexto(xTexto);
        }
    }
}
