/*
 * Names CTe corrections used by CTeOS events, adding nothing to CorrecaoCTe.
 */
package br.com.zenmeren.model.entidades.cteos;

import br.com.zenmeren.model.entidades.cte.CorrecaoCTe;

public class CorrecaoCTeOS extends CorrecaoCTe {

}
