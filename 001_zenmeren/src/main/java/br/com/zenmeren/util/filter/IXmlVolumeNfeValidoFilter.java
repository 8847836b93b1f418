/*
 * Accepts a volume only when getEsp, getQVol and getPesoB all return non-null, non-empty text.
 */
package br.com.zenmeren.util.filter;

import br.com.zenmeren.model.xml.wrapper.nfe.IXmlVolumeNFe;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

public class IXmlVolumeNfeValidoFilter implements Predicate<IXmlVolumeNFe> {

    @Override
    public boolean test(IXmlVolumeNFe iXmlVolumeNFe) {
        return !StringUtils.isAnyEmpty(iXmlVolumeNFe.getEsp(), iXmlVolumeNFe.getQVol(), iXmlVolumeNFe.getPesoB());
    }
}
