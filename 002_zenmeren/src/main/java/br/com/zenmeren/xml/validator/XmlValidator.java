/*
 * Contract for validators of type E. The String overload throws the unchecked
 * NotImplementedException unless an implementation overrides it, while validate(E) must always be
 * implemented.
 */
package br.com.zenmeren.xml.validator;

import br.com.zenmeren.xml.validator.exceptions.XmlValidatorException;

import org.apache.commons.lang3.NotImplementedException;

public interface XmlValidator<E> {
	
	default void validate(String xmlProcDfe) throws XmlValidatorException{
		throw new NotImplementedException("Método deve ser implementado no Service especifico de validação.");
	}
	
	void validate(E entity) throws XmlValidatorException;
	
}
