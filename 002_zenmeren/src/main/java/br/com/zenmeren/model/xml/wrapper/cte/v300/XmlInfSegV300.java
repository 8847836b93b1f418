/*
 * Implements the insurance interface with every getter returning null; it holds no state and reads
 * no XML.
 */
package br.com.zenmeren.model.xml.wrapper.cte.v300;

import br.com.zenmeren.model.xml.wrapper.cte.IXmlInfSeg;

public class XmlInfSegV300 implements IXmlInfSeg {

    public Integer getRespSeg() {
        return null;
    }

    public String getXSeg() {
        return null;
    }

    public String getNApol() {
        return null;
    }

    public String getNAver() {
        return null;
    }

    public Double getVCarga() {
        return null;
    }
}
