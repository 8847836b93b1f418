/*
 * Immutable carrier for the version, document type and raw XML text that schema validation uses
 * together. All three are set once in the constructor, and none is checked for null.
 */
package br.com.zenmeren.xml.validator.dto;

import br.com.zenmeren.dfeholder.enums.VERSAO_ME;
import br.com.zenmeren.me.reader.TIPO_DOCUMENTO;

/**
 * DTO receptor de informações para Validar o Xml.
 */
public class SchemaDTO{

	private final VERSAO_ME versao;
	private final TIPO_DOCUMENTO tipoDocumento;
	private final String xml;

	public SchemaDTO(VERSAO_ME versao,TIPO_DOCUMENTO tipoDocumento,String xml){
		this.versao=versao;
		this.tipoDocumento=tipoDocumento;
		this.xml=xml;
	}

	public VERSAO_ME getVersao(){
		return versao;
	}

	public TIPO_DOCUMENTO getTipoDocumento(){
		return tipoDocumento;
	}

	public String getXml(){
		return xml;
	}
	
}
