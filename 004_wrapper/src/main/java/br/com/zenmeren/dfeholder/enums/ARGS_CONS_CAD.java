package br.com.zenmeren.dfeholder.enums;

/**
 * Argumento de pesquisa da consulta cadastro de contribuinte (grupo infCons: IE, CNPJ ou CPF)
 */
public enum ARGS_CONS_CAD {

    INSCRICAO,
    CNPJ,
    CPF;

}
