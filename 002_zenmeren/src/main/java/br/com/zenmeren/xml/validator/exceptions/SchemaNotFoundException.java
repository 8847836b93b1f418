/*
 * An XmlValidatorException subtype that carries a message and no cause.
 */
package br.com.zenmeren.xml.validator.exceptions;

public class SchemaNotFoundException extends XmlValidatorException{

	private static final long serialVersionUID = 1L;

	public SchemaNotFoundException(String s){
		super(s);
	}

}
