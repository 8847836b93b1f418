/*
 * Composite key pairing one NFe with one MinutaNfe, embedded as the id of MinutaNfeJoin. Its two
 * lazy many-to-one links supply the nfe_id and minuta_id key columns. equals and hashCode compare
 * both references, which the persistence provider uses to match a join row to its key.
 */
package br.com.zenmeren.model.entidades.nfe.minuta;

import br.com.zenmeren.model.entidades.nfe.NFe;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Embeddable
public class MinutaNfeEmbedded implements Serializable {

    private static final long serialVersionUID = 8007335814264469743L;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nfe_id")
    private NFe nfe;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "minuta_id")
    private MinutaNfe minuta;

    public MinutaNfeEmbedded() {
    }

    public MinutaNfeEmbedded(final NFe nfe, final MinutaNfe minuta) {
        this.nfe = nfe;
        this.minuta = minuta;
    }

    public NFe getNfe() {
        return nfe;
    }

    public void setNfe(final NFe nfe) {
        this.nfe = nfe;
    }

    public MinutaNfe getMinuta() {
        return minuta;
    }

    public void setMinuta(final MinutaNfe minuta) {
        this.minuta = minuta;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
     * of this class. Each field comparison delegates to the equals of NFe and MinutaNfe.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final MinutaNfeEmbedded that = (MinutaNfeEmbedded) obj;
        return Objects.equals(nfe, that.nfe) && Objects.equals(minuta, that.minuta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nfe, minuta);
    }
}
