/*
 * Wraps one gProc entry of a referenced process group. The process type is held as a TipoProcesso,
 * while the process number is read and written directly on the element.
 */
package br.com.zenmeren.model.xml.wrapper.nfcom.v100;

import br.com.zenmeren.dfeholder.nfcom.enums.TipoProcesso;
import br.com.zenmeren.model.xml.wrapper.nfcom.IXmlGrupoIdentificadorProcesso;
import br.com.zenmeren.util.Args;
import br.inf.portalfiscal.nfcom.TNFCom;
import br.inf.portalfiscal.nfcom.TProcesso;

public class XmlGrupoIdentificadorProcessoV100 implements IXmlGrupoIdentificadorProcesso {

    private final TNFCom.InfNFCom.Det.GProcRef.GProc gproc;
    private TipoProcesso tpProc;

    public XmlGrupoIdentificadorProcessoV100(TNFCom.InfNFCom.Det.GProcRef.GProc gProc) {
        Args.notNull(gProc, "gProc");
        this.gproc = gProc;
        initObjects();
    }

    private void initObjects() {
        // The XML enum's text form is parsed as a byte and mapped through TipoProcesso.fromCodigo.
        // Text that is not a number in the range -128..127 makes Byte.parseByte throw
        // NumberFormatException.
        tpProc = TipoProcesso.fromCodigo(Byte.parseByte(gproc.getTpProc().toString()));
    }

    @Override
    public Byte getTipoProcesso() {
        return tpProc.getCodigo();
    }

    @Override
    public void setTipoProcesso(Byte tipoProcesso) {
        // The code is resolved to a TipoProcesso first, and the XML is then set from that value's
        // own code, so the field and the element hold the same code.
        this.tpProc = TipoProcesso.fromCodigo(tipoProcesso);
        gproc.setTpProc(TProcesso.Enum.forInt(tpProc.getCodigo()));
    }

    @Override
    public TipoProcesso getTipoProcessoType() {
        return tpProc;
    }

    @Override
    public String getNumeroProcesso() {
        return gproc.getNProcesso();
    }

    @Override
    public void setNumeroProcesso(String numeroProcesso) {
        gproc.setNProcesso(numeroProcesso);
    }
}
