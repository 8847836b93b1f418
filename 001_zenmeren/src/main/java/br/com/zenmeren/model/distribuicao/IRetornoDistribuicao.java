/*
 * Read-only view of one returned document: its parent IDistribuicao, NSU, type code, access key
 * and XML, plus typed forms of the type and the key.
 */
package br.com.zenmeren.model.distribuicao;

import br.com.zenmeren.dfeholder.util.ChaveAcesso;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;

public interface IRetornoDistribuicao {   
    public IDistribuicao getDistribuicao();
    public Long getNsu();
    public Integer getTipoDocumento();
    public TIPO_DOCUMENTO getTipoDocumentoType();
    public String getChaveAcesso();
    public ChaveAcesso getChaveAcessoType();
    public String getXmlDoc(); 
}
