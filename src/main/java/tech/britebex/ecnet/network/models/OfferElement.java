/*
 * Plain holder for one offer: short and long descriptions, amount and validity as text, and the
 * OffersPojo it refers to.
 */
package tech.britebex.ecnet.network.models;

import java.io.Serializable;

public class OfferElement implements Serializable{
    String shortDesc;
    String longDesc;
    String amount;
    String validity;
    OffersPojo offerData;


    /**
     * Sets every field at once; afterwards only offerData has a setter, and the four text fields
     * can change only from code in the same package.
     */
    public OfferElement(String shortDesc, String longDesc, String amount, String validity, OffersPojo offerData) {
        this.shortDesc = shortDesc;
        this.longDesc = longDesc;
        this.amount = amount;
        this.validity = validity;
        this.offerData = offerData;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getValidity() {
        return validity;
    }

    public OffersPojo getOfferData() {
        return offerData;
    }

    public void setOfferData(OffersPojo offerData) {
        this.offerData = offerData;
    }
}
