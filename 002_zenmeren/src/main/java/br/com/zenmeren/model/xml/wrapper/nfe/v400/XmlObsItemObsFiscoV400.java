/*
 * Adapts the ObsFisco of an item observation to IXmlObsFisco. It reads and writes xCampo and
 * xTexto directly on the wrapped element, so edits change the underlying NF-e object. A null
 * element makes the getters return null and the setters do nothing.
 */
package br.com.zenmeren.model.xml.wrapper.nfe.v400;

import br.com.zenmeren.model.xml.wrapper.dfe.support.IXmlObsFisco;
import br.inf.portalfiscal.nfe4_00.TNFe;

class XmlObsItemObsFiscoV400 implements IXmlObsFisco {
    
    private TNFe.InfNFe.Det.ObsItem.ObsFisco obsFisco;
    
    /**
     * Package-private, so instances come only from wrappers in this package.
     */
    XmlObsItemObsFiscoV400(TNFe.InfNFe.Det.ObsItem.ObsFisco obsFisco) {
        this.obsFisco = obsFisco;
    }

    @Override
    public String getXCampo() {
        if(obsFisco != null){
            return obsFisco.getXCampo();
        }else{
            return null;
        }
    }

    /**
     * The value is discarded when no element is wrapped.
     */
    public void setXCampo(String xCampo) {
        if(obsFisco != null){
            obsFisco.setXCampo(xCampo);
        }
    }

    @Override
    public String getXTexto() {
        if(obsFisco != null){
            return obsFisco.getXTexto();
        }else{
            return null;
        }
    }

    public void setXTexto(String xTexto) {
        if(obsFisco != null){
            obsFisco.setXTexto(xTexto);
        }
    }
}
