/*
 * JPA AttributeConverter base that stores an enum as an Integer column by calling, through
 * ReflectionUtil, two methods named at construction: a getter on the constant when writing, and a
 * factory taking the Integer when reading. Null stays null in both directions, and any failure is
 * logged and becomes null.
 */
package br.com.zenmeren.model.support;

import br.com.zenmeren.util.ReflectionUtil;

import java.util.Objects;

import javax.persistence.AttributeConverter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EnumFromOrToIntegerConverter<T extends Enum<?>> implements AttributeConverter<T, Integer> {

	private static final Logger LOGGER = LoggerFactory.getLogger(EnumFromOrToIntegerConverter.class);

	private final Class<T> classEnum;
	private final String nameMetodoGet;
	private final String nameMetodoFrom;

	/**
	 * trimToNull turns blank names into null, so requireNonNull rejects blank method names as well
	 * as missing ones, with its message.
	 */
	public EnumFromOrToIntegerConverter(final Class<T> classEnum, final String nameMetodoGet, final String nameMetodoFrom) {
		this.classEnum = Objects.requireNonNull(classEnum, "Classe do Enum não foi informada");
		this.nameMetodoGet = Objects.requireNonNull(StringUtils.trimToNull(nameMetodoGet), "Método get não foi informado");
		this.nameMetodoFrom = Objects.requireNonNull(StringUtils.trimToNull(nameMetodoFrom), "Método from não foi informado");
	}

	@Override
	public Integer convertToDatabaseColumn(final T attribute) {
		if (attribute != null) {
			try {
				// Invokes nameMetodoGet on the attribute with no arguments; if the result is not
				// an Integer, the cast throws, and the catch logs it and returns null.
				return (Integer) ReflectionUtil.invocarMetodo(this.nameMetodoGet, this.classEnum, attribute, new Object[] {});
			} catch (Exception e) {
				LOGGER.error("Falha ao obter valor inteiro do Enum", e);
				return null;
			}
		}
		return null;
	}

	@Override
	public T convertToEntityAttribute(final Integer dbData) {
		if (dbData != null) {
			try {
				// Invokes nameMetodoFrom with no target object and dbData as its only argument.
				return (T) ReflectionUtil.invocarMetodo(this.nameMetodoFrom, this.classEnum, null, new Object[] { dbData });
			} catch (Exception e) {
				LOGGER.error("Falha ao obter Enum do valor inteiro", e);
				return null;
			}
		}
		return null;
	}

}
